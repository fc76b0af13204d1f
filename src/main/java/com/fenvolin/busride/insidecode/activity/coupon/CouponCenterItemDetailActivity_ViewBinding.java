/*
 * Binds twenty views of CouponCenterItemDetailActivity from `source`: scroll container, coupon
 * image and text, two RecyclerViews, titles, prices, notice bar, purchase texts, buy row and
 * button, and an error area with a retry view. Each lookup throws if its id is missing or the view
 * is of the wrong type. No click listeners are attached here, so `unbind` only nulls the same
 * twenty fields. After `unbind`, a further call throws.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class CouponCenterItemDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until `unbind`; null afterwards marks the bindings as cleared.
   */
  private CouponCenterItemDetailActivity target;

  @UiThread
  public CouponCenterItemDetailActivity_ViewBinding(CouponCenterItemDetailActivity target,
                                                    View source) {
    this.target = target;

    target.mNestedScrollView = Utils.findRequiredViewAsType(source,
        R.id.nsv_coupon_buy_detail_container, "field 'mNestedScrollView'",
        NestedScrollView.class);
    // A literal number is passed where the other lookups pass an R.id constant. The lookup
    // succeeds only if `source` holds a view with exactly that id.
    target.ivCoupon = Utils.findRequiredViewAsType(source, 806289673, "field 'ivCoupon'",
        ImageView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, 806289675, "field 'tvCoupon'",
        TextView.class);
    // This RecyclerView and `mTempleteRecyclerView` are separate fields bound to different ids; do
    // not swap them.
    target.mTemplateIconRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.tem_list_coupon_buy_detail_bottom, "field 'mTemplateIconRecyclerView'",
        RecyclerView.class);
    target.tvCouponName = Utils.findRequiredViewAsType(source, R.id.tv_coupon_buy_detail_title,
        "field 'tvCouponName'", TextView.class);
    target.tvCouponOriginalPrice = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_total_money, "field 'tvCouponOriginalPrice'", TextView.class);
    target.tvCouponRealPrice = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_current_money, "field 'tvCouponRealPrice'", TextView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_buy_detail_desc,
        "field 'tvCouponType'", TextView.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_coupon_buy_detail_top,
        "field 'rlNotice'", RelativeLayout.class);
    target.tvNoticeMsg = Utils.findRequiredViewAsType(source, R.id.tv_coupon_buy_detail_msg,
        "field 'tvNoticeMsg'", TextView.class);
    target.ivNoticeClose = Utils.findRequiredViewAsType(source, R.id.iv_coupon_buy_detail_close,
        "field 'ivNoticeClose'", ImageView.class);
    target.mTempleteRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.tem_coupon_buy_detail_msg_bottom, "field 'mTempleteRecyclerView'",
        RecyclerView.class);
    target.tvBuyMsg = Utils.findRequiredViewAsType(source, R.id.tv_coupon_buy_detail_msg_bottom,
        "field 'tvBuyMsg'", TextView.class);
    target.tvBuyAgreement = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_msg_agreement, "field 'tvBuyAgreement'", TextView.class);
    // The field `rlBuy` is bound to the id `rl_bug`, so renaming either one requires changing this
    // line.
    target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_bug,
        "field 'rlBuy'", RelativeLayout.class);
    target.tvBuyBtn = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_buy, "field 'tvBuyBtn'", TextView.class);
    target.tvBuyTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_desc_title, "field 'tvBuyTitle'", TextView.class);
    target.tvActionAddOrReduce = Utils.findRequiredViewAsType(source,
        R.id.tv_coupon_buy_detail_top_des, "field 'tvActionAddOrReduce'", TextView.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error,
        "field 'llError'", LinearLayout.class);
    // Another literal id; the retry view is found only if the layout's id equals this number.
    target.tvRetryBtn = Utils.findRequiredViewAsType(source, 806289940,
        "field 'tvRetryBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCenterItemDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulled before the fields, so calling `unbind` a second time fails fast at the check above.
    this.target = null;

    target.mNestedScrollView = null;
    target.ivCoupon = null;
    target.tvCoupon = null;
    target.mTemplateIconRecyclerView = null;
    target.tvCouponName = null;
    target.tvCouponOriginalPrice = null;
    target.tvCouponRealPrice = null;
    target.tvCouponType = null;
    target.rlNotice = null;
    target.tvNoticeMsg = null;
    target.ivNoticeClose = null;
    target.mTempleteRecyclerView = null;
    target.tvBuyMsg = null;
    target.tvBuyAgreement = null;
    target.rlBuy = null;
    target.tvBuyBtn = null;
    target.tvBuyTitle = null;
    target.tvActionAddOrReduce = null;
    target.llError = null;
    target.tvRetryBtn = null;
  }
}
