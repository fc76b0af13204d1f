/*
 * Fills one row of a payment-channel chooser with a check mark for selection, an optional
 * bracketed sale note, and an icon and name chosen by the channel ID. Three IDs, "1" to "3", are
 * mapped. Any other ID leaves the icon and name from the row's previous bind.
 */
package com.fenvolin.busride.insidecode.viewholder.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;

/**
 * 优惠券购买渠道列表
 */
public class CouponPayChannelViewHolder extends BaseViewHolder<CouponPayChannelListItem> {
    Context mContext;
    public ImageView ivChannelIcon;
    public TextView tvChannelName;
    public ImageView ivState;
    public TextView tvSaleDesc;

    public CouponPayChannelViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ivChannelIcon = itemView.findViewById(R.id.iv_channel_icon);
        tvChannelName = itemView.findViewById(R.id.tv_channel_name);
        ivState = itemView.findViewById(R.id.iv_state);
        tvSaleDesc = itemView.findViewById(R.id.tv_sale_desc);
    }

    @Override
    public void setData(CouponPayChannelListItem model, int position) {
        // Each bind sets one of the two check drawables, so recycled rows never keep a stale
        // selection.
        if (model.isSelected()) {
            ivState.setImageResource(R.drawable.coupon_pay_checkd);
        } else {
            ivState.setImageResource(R.drawable.coupon_pay_check);
        }
        if (!TextUtils.isEmpty(model.getSaleDesc())) {
            tvSaleDesc.setVisibility(View.VISIBLE);
            // The note is wrapped in brackets, so "10% off" is shown as "(10% off)".
            tvSaleDesc.setText("(" + model.getSaleDesc() + ")");
        } else {
            tvSaleDesc.setVisibility(View.GONE);
        }

        // A null channel ID makes this String switch throw NullPointerException.
        switch (model.getPayChannelId()) {
            case "1":
                ivChannelIcon.setImageResource(R.drawable.coupon_wechat);
                tvChannelName.setText("支付宝");
                break;
            case "2":
                ivChannelIcon.setImageResource(R.drawable.coupon_alipay);
                tvChannelName.setText("微信");
                break;
            case "3":
                ivChannelIcon.setImageResource(R.drawable.coupon_bank);
                tvChannelName.setText("一网通银行卡");
                break;
        }
    }
}
