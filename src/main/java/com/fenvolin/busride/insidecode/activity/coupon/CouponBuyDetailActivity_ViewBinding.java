/*
 * Connects a CouponBuyDetailActivity to the views in its layout and disconnects it again,
 * implementing ButterKnife's Unbinder. The constructor finds each required view in `source`, casts
 * it to the field's type and stores it on the activity. It also attaches debounced click handlers
 * to the detail icon and the buy button, which call `isShowDetail` and `toBuy`. `unbind` undoes
 * all of this by nulling the activity's fields, removing both listeners and dropping its own
 * references. It may be called only once, because a second call finds `target` null and throws.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class CouponBuyDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that `unbind` can reach the activity's fields; becoming null is what marks the
   * bindings as cleared.
   */
  private CouponBuyDetailActivity target;

  /**
   * The raw clickable views are kept apart from the activity's typed fields so that `unbind` can
   * still remove their listeners.
   */
  private View ivDetailView;
  private View btnToBuyView;


  @UiThread
  public CouponBuyDetailActivity_ViewBinding(final CouponBuyDetailActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` throws if `source` has no view with this id or the view is of
    // another type; the quoted description names the field in that error.
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvMarkPrice = Utils.findRequiredViewAsType(source, R.id.tv_mark_price, "field 'tvMarkPrice'", TextView.class);
    target.tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", TextView.class);
    target.tvProtocolTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tip, "field 'tvProtocolTip'", TextView.class);
    // The field is bound as a CheckBox, so the layout's `iv_check` must be a CheckBox or the cast
    // fails.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.tvTagOne = Utils.findRequiredViewAsType(source, R.id.tv_tag_one, "field 'tvTagOne'", TextView.class);
    target.tvTagTwo = Utils.findRequiredViewAsType(source, R.id.tv_tag_two, "field 'tvTagTwo'", TextView.class);
    target.tvTagThree = Utils.findRequiredViewAsType(source, R.id.tv_tag_three, "field 'tvTagThree'", TextView.class);
    target.tvTagFour = Utils.findRequiredViewAsType(source, R.id.tv_tag_four, "field 'tvTagFour'", TextView.class);
    // The view is looked up once and then cast, because the same view fills a field and also takes
    // a click handler; the description names both for error messages.
    view = Utils.findRequiredView(source, R.id.iv_detail, "field 'ivDetail' and method 'isShowDetail'");
    target.ivDetail = Utils.castView(view, R.id.iv_detail, "field 'ivDetail'", ImageView.class);
    ivDetailView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the icon reaches
    // `isShowDetail` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.isShowDetail();
      }
    });
    target.tvExplainTitle = Utils.findRequiredViewAsType(source, R.id.tv_explain_title, "field 'tvExplainTitle'", TextView.class);
    target.tvExplainDesc = Utils.findRequiredViewAsType(source, R.id.tv_explain_desc, "field 'tvExplainDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_to_buy, "field 'btnToBuy' and method 'toBuy'");
    target.btnToBuy = Utils.castView(view, R.id.btn_to_buy, "field 'btnToBuy'", Button.class);
    btnToBuyView = view;
    // Same debouncing for the buy button, so a quick double tap does not call `toBuy` twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponBuyDetailActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // `target` is cleared before the fields are, so a repeated `unbind` hits the exception above
    // instead of working on a detached activity.
    this.target = null;

    target.ivTop = null;
    target.tvTopTips = null;
    target.tvActivityName = null;
    target.tvMarkPrice = null;
    target.tvDiscountPrice = null;
    target.tvProtocolTip = null;
    target.ivCheck = null;
    target.tvTagOne = null;
    target.tvTagTwo = null;
    target.tvTagThree = null;
    target.tvTagFour = null;
    target.ivDetail = null;
    target.tvExplainTitle = null;
    target.tvExplainDesc = null;
    target.btnToBuy = null;

    // The listeners capture `target`, so removing them stops the views from holding the activity
    // after unbind.
    ivDetailView.setOnClickListener(null);
    ivDetailView = null;
    btnToBuyView.setOnClickListener(null);
    btnToBuyView = null;
  }
}
