/*
 * Binds a CouponCenterItem to a coupon tile: the sold-out state drives colours and badge, and the
 * activity name and formatted preferential price fill the text. The original price shows struck
 * through only when it differs, and Glide loads the coupon image. A click on the tile content
 * gives feedback only for sold-out coupons.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

public class CouponCenterViewHolder extends BaseViewHolder<CouponCenterItem> {
    Context mContext;
    RelativeLayout itemCouponCs;
    TextView tvCouponCount;
    TextView tvCouponMoney;
    TextView tvOriginalPrice;
    ImageView ivCoupon;
    RelativeLayout rlCountDetail;
    ImageView ivSoldOut;

    public CouponCenterViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        itemCouponCs = (RelativeLayout) itemView.findViewById(R.id.item_coupon_cs);
        tvCouponCount = (TextView) itemView.findViewById(R.id.tv_coupon_count);
        tvCouponMoney = (TextView) itemView.findViewById(R.id.tv_coupon_money);
        tvOriginalPrice = (TextView) itemView.findViewById(R.id.tv_original_price);
        ivCoupon = (ImageView) itemView.findViewById(R.id.iv_coupon);
        rlCountDetail = (RelativeLayout) itemView.findViewById(R.id.rl_count_detail);
        ivSoldOut = (ImageView) itemView.findViewById(R.id.iv_sold_out);
    }

    @Override
    public void setData(CouponCenterItem item, int pos) {
        // Every styled view is set on both branches, so a recycled tile moving between sold-out
        // and available never keeps the other state's colours or badge.
        if (item.isSoldOut()) {
            rlCountDetail.setBackgroundResource(R.drawable.tqr_bg_coupon_bottom_grey);
            tvCouponCount.setTextColor(Color.parseColor("#ff666666"));
            tvCouponMoney.setTextColor(Color.parseColor("#ff666666"));
            ivSoldOut.setVisibility(View.VISIBLE);
        } else {
            rlCountDetail.setBackgroundResource(R.drawable.tqr_bg_coupon_bottom_orange);
            tvCouponCount.setTextColor(Color.parseColor("#ffffffff"));
            tvCouponMoney.setTextColor(Color.parseColor("#ffFE6D12"));
            ivSoldOut.setVisibility(View.GONE);
        }
        tvCouponCount.setText(item.getActivityName());
        // The price string goes through MoneyFormatUtils.formatAmount and gets the currency
        // resource as a prefix.
        tvCouponMoney.setText(mContext.getString(R.string.tqr_yuan) + MoneyFormatUtils.formatAmount(String.valueOf(item.getPreferentialPrice())));
        // Equal prices hide the original price with INVISIBLE rather than GONE, so the view keeps
        // its space. The strike-through flag is OR'd into the existing paint flags so the others
        // stay set.
        if (TextUtils.equals(item.getPreferentialPrice(), item.getOriginalPrice())) {
            tvOriginalPrice.setVisibility(View.INVISIBLE);
        } else {
            tvOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOriginalPrice.setText(mContext.getString(R.string.tqr_yuan) + MoneyFormatUtils.formatAmount(String.valueOf(item.getOriginalPrice())));
        }
        Glide.with(mContext)
                .load(item.getImageUrl())
                .into(ivCoupon);

        // A new listener is attached on each bind so it captures the current item; for a coupon
        // that is not sold out it does nothing.
        itemCouponCs.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (item.isSoldOut()){
                    ToastHelper.showShortMessage(mContext, mContext.getString(R.string.tqr_coupon_receive_fail_out));
                }
            }
        });
    }
}
