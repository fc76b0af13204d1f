/*
 * Binds CouponBuyResultActivity's four result views from `source` and clears them in `unbind`.
 * Each lookup throws if the id is missing or the view has the wrong type. No listeners are
 * attached here, so `unbind` only nulls fields. `unbind` works once, then throws.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class CouponBuyResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first `unbind`.
   */
  private CouponBuyResultActivity target;

  @UiThread
  public CouponBuyResultActivity_ViewBinding(CouponBuyResultActivity target, View source) {
    this.target = target;

    target.ivBuyState = Utils.findRequiredViewAsType(source, R.id.iv_buy_state, "field 'ivBuyState'", ImageView.class);
    target.tvBuyState = Utils.findRequiredViewAsType(source, R.id.tv_buy_state, "field 'tvBuyState'", TextView.class);
    target.tvBuyStateTips = Utils.findRequiredViewAsType(source, R.id.tv_buy_state_tips, "field 'tvBuyStateTips'", TextView.class);
    target.tvActionBtn = Utils.findRequiredViewAsType(source, R.id.tv_action_btn, "field 'tvActionBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBuyResultActivity target = this.target;
    if (target == null) {
      // A second `unbind` lands here because the first one set `target` to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivBuyState = null;
    target.tvBuyState = null;
    target.tvBuyStateTips = null;
    target.tvActionBtn = null;
  }
}
