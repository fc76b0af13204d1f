/*
 * Header row of the coupon list. The constructor finds the city and purchase-record views and
 * attaches a click on the record label that opens the order list, so that listener is set once per
 * holder rather than on each bind. bindViewHolder only rewrites the city text from
 * HeadItemViewData.
 */
package com.fenvolin.busride.launcher.viewholder.couponrv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.model.couponrv.HeadItemViewData;

import java.lang.ref.WeakReference;

public class CouponHeaderViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvSelectedCity;
    private TextView mTvBuyRecord;
    private WeakReference<Activity> mActivity;

    public CouponHeaderViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {

        mTvSelectedCity = itemView.findViewById(R.id.tv_selected_city);
        mTvBuyRecord = itemView.findViewById(R.id.tv_buy_record);
        mTvBuyRecord.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openOrderList();
            }
        });
    }

    public void bindViewHolder(HeadItemViewData data) {
        // The city name fills the %s slot after the fixed prefix; String.format renders a null
        // name as the text null.
        mTvSelectedCity.setText(String.format("乘车权益·%s",data.getCityName()));
    }

}
