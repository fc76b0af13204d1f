/*
 * Binds one banner row of a RecyclerView. bindViewHolder loads the banner image from
 * CouponBannerData with Glide into the ImageView that the constructor finds once. It also sets a
 * row click that passes the same data object to SchemeRouter.openCouponBanner. With no image URL,
 * the placeholder drawable is loaded and the click listener is removed, so a recycled row never
 * keeps the previous item's click target.
 */
package com.fenvolin.busride.launcher.viewholder.couponrv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;

import java.lang.ref.WeakReference;

public class CouponBannerViewHolder extends RecyclerView.ViewHolder {
    private ImageView mIvBanner;
    /**
     * Held weakly so this holder does not keep the Activity alive; each use calls get() at the
     * moment it runs.
     */
    private WeakReference<Activity> mActivity;

    public CouponBannerViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mIvBanner = itemView.findViewById(R.id.iv_banner);
    }

    public void bindViewHolder(final CouponBannerData data) {
        if (data.getBannerImageUrl() != null) {
            Glide.with(mActivity.get()).load(data.getBannerImageUrl()).placeholder(R.mipmap.discount_place_holder_banner).into(mIvBanner);
            itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    SchemeRouter.openCouponBanner(mActivity.get(),data);
                }
            });
        } else {
            Glide.with(mActivity.get()).load(R.mipmap.discount_place_holder_banner).into(mIvBanner);
            itemView.setOnClickListener(null);
        }
    }
}
