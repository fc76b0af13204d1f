/*
 * Shows recommended benefits as a two-column grid nested in one row of the benefit list. initView
 * builds the grid and its adapter once per holder. bindView passes the item's recommendations to
 * the adapter and refreshes it, unless the very same data object is already bound.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitRecommendAdapter;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitRecommendItemData;

import java.lang.ref.WeakReference;

public class BenefitRecommendViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Activity> mActivity;
    private BenefitRecommendAdapter mAdapter;
    private BenefitRecommendItemData mData;

    public BenefitRecommendViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = new WeakReference<Activity>(activity);
        initView();
    }

    private void initView() {
        RecyclerView rvRecommend = (RecyclerView) itemView.findViewById(R.id.rv_recommend);
        int spanCount = 2;
        // The grid's layout manager gets the application context, while the adapter in the
        // following step gets the activity itself.
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity.get().getApplicationContext(), spanCount);
        rvRecommend.setLayoutManager(layoutManager);
        rvRecommend.setHasFixedSize(true);
        mAdapter = new BenefitRecommendAdapter(mActivity.get());
        rvRecommend.setAdapter(mAdapter);
    }

    public void bindView(BenefitRecommendItemData data) {
        // Reference check only: a new object with equal contents still refreshes.
        if (mData != null && mData == data) {
            return;
        }
        mAdapter.setData(data.getRecommends());
        mAdapter.notifyDataSetChanged();
        mData = data;
    }
}
