/*
 * Holds the views of one coupon row, looked up once when the holder is created; the adapter fills
 * them and attaches any click handling to the container.
 */
package com.fenvolin.busride.launcher.viewholder.cardpackage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

public class CardPacketCouponViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlContainer;
    public ImageView ivCouponIcon;
    public TextView tvCouponName;
    public TextView tvAvailableDate;
    public TextView tvDiscount;
    public TextView tvAvailableCount;

    /**
     * Each cast must match the widget type in the row layout: a mismatched type throws
     * ClassCastException at construction, and a missing id leaves the field null.
     */
    public CardPacketCouponViewHolder(View view) {
        super(view);
        rlContainer = (RelativeLayout) view.findViewById(R.id.rl_container);
        ivCouponIcon = (ImageView) view.findViewById(R.id.iv_coupon_icon);
        tvCouponName = (TextView) view.findViewById(R.id.tv_coupon_name);
        tvAvailableDate = (TextView) view.findViewById(R.id.tv_coupon_available_date);
        tvDiscount = (TextView) view.findViewById(R.id.tv_coupon_discount);
        tvAvailableCount = (TextView) view.findViewById(R.id.tv_available_count);
    }
}
