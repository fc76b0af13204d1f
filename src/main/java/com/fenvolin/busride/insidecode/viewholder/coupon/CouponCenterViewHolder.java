/*
 * Binds one coupon-center entry to a list row, showing a sold-out badge, the activity name, the
 * formatted current and original prices and an image, and making the row open a detail screen or
 * warn that the coupon is sold out. The activity is held only through a weak reference, and each
 * use checks that it is still alive. If it has been collected, that bind skips the prices, the
 * image and the click handler, and the row keeps whatever a previous bind left there.
 */
package com.fenvolin.busride.insidecode.viewholder.coupon;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.coupon.CouponCenterItemDetailActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.viewholder.BaseViewHolder;

import java.lang.ref.WeakReference;

/**
 * 优惠券规格列表
 */
public class CouponCenterViewHolder extends BaseViewHolder<CouponCenterItem> {
    RelativeLayout itemCouponCs;
    TextView tvCouponCount;
    TextView tvCouponMoney;
    TextView tvOriginalPrice;
    ImageView ivCoupon;
    RelativeLayout rlCountDetail;
    ImageView ivSoldOut;
    /**
     * Held weakly, so get() can return null at any later point; every block below reads it again
     * rather than caching the result.
     */
    private WeakReference<Activity> mActivity;

    public CouponCenterViewHolder(WeakReference<Activity> activity, View itemView) {
        super(itemView);
        mActivity = activity;
        itemCouponCs = itemView.findViewById(R.id.item_coupon_cs);
        tvCouponCount = itemView.findViewById(R.id.tv_coupon_count);
        tvCouponMoney = itemView.findViewById(R.id.tv_coupon_money);
        tvOriginalPrice = itemView.findViewById(R.id.tv_original_price);
        ivCoupon = itemView.findViewById(R.id.iv_coupon);
        rlCountDetail = itemView.findViewById(R.id.rl_count_detail);
        ivSoldOut = itemView.findViewById(R.id.iv_sold_out);
    }

    @Override
    public void setData(final CouponCenterItem item, int position) {
        // A null item changes nothing, so a recycled row keeps the previous item's badge, name,
        // prices and click handler.
        if (item != null) {
            if (item.isSoldOut()) {
                ivSoldOut.setVisibility(View.VISIBLE);
            } else {
                ivSoldOut.setVisibility(View.GONE);
            }
            tvCouponCount.setText(item.getActivityName());

            if (null != mActivity.get()) {
                // An empty preferential price leaves the money text as it was, while the
                // original-price check below still runs.
                if (!TextUtils.isEmpty(item.getPreferentialPrice())) {
                    tvCouponMoney.setText(String.format(mActivity.get().getString(R.string.name_rmb), MoneyFormatUtils.formatAmount(String.valueOf(item.getPreferentialPrice()))));
                }

                // TextUtils.equals counts two nulls as equal, so a coupon with neither price hides
                // the original price. INVISIBLE, unlike GONE, keeps the space it takes in the
                // layout.
                if (TextUtils.equals(item.getPreferentialPrice(), item.getOriginalPrice())) {
                    tvOriginalPrice.setVisibility(View.INVISIBLE);
                } else {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    // Strike-through is added to the existing paint flags, which stay set.
                    tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // When the original price is empty the view is still shown and struck through,
                    // but it keeps its earlier text.
                    if (!TextUtils.isEmpty(item.getOriginalPrice())) {
                        tvOriginalPrice.setText(String.format(mActivity.get().getString(R.string.name_rmb), MoneyFormatUtils.formatAmount(String.valueOf(item.getOriginalPrice()))));
                    }
                }
            }

            if (null != mActivity.get()) {
                Glide.with(mActivity.get()).load(item.getImageUrl())
                        .error(R.drawable.share_icon)
                        .placeholder(R.drawable.share_icon).into(ivCoupon);
                // A new listener is set on each bind, replacing the one from the row's previous
                // item, and it captures this item.
                itemCouponCs.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The sold-out flag is read again at click time from the captured item,
                        // not from the state at bind time.
                        if (item.isSoldOut()) {
                            if (null != mActivity.get()) {
                                ToastHelper.showShortMessage((Context) mActivity.get(), mActivity.get().getString(R.string.coupon_sold_out));
                            }
                        } else {
                            if (null != mActivity.get()) {
                                CouponCenterItemDetailActivity.startActivityByIntent((Context) mActivity.get(), item);
                            }
                        }
                    }
                });
            }
        }
    }
}
