/*
 * Shows one selectable template image in a rounded view, loading it through Glide with a default
 * icon as placeholder and error image. When the load succeeds, the image is set and the border
 * shows whether the item is checked.
 */
package com.fenvolin.busride.insidecode.viewholder.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.ToggleItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 优惠券模板列表
 */
public class CouponTemplateIconViewHolder extends BaseViewHolder<ToggleItem> {
    Context mContext;
    RoundedImageView ivCouponBg;

    public CouponTemplateIconViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivCouponBg = itemView.findViewById(R.id.iv_coupon_bg);
    }

    @Override
    public void setData(final ToggleItem item, int position) {
        // The item's text is the image source. Loading into a target bound to the view
        // lets the border be set in the same step as the image.
        Glide.with(mContext).load(item.getText()).placeholder(R.drawable.coupon_default_icon).error(R.drawable.coupon_default_icon).into(new GlideDrawableImageViewTarget(ivCouponBg) {

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                showIconDrawable(resource, glideAnimation);
            }

            public void showIconDrawable(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                ivCouponBg.setImageDrawable(drawable);
                // This runs only after a successful load. A failed load shows the error icon
                // without reaching this code, so the border keeps the colour from the row's
                // previous bind.
                if (item.isChecked()) {
                    ivCouponBg.setBorderColor(Color.parseColor("#fc8653"));
                } else {
                    ivCouponBg.setBorderColor(Color.TRANSPARENT);
                }
            }
        });
    }
}
