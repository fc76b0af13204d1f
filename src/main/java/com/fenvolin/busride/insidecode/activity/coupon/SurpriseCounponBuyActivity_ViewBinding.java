/*
 * Binds SurpriseCounponBuyActivity's annotated fields to views found in a source view, and clears
 * them again in unbind. The constructor looks up each required view by id, and Utils reports a
 * missing view or wrong type by naming the field in its message. The buy button also gets a
 * debouncing click listener that calls the activity's toBuy.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;

public class SurpriseCounponBuyActivity_ViewBinding implements Unbinder {
  private SurpriseCounponBuyActivity target;

  /**
   * Kept so that unbind can remove the click listener from the buy button after the fields are
   * cleared.
   */
  private View btnToBuyView;

  @UiThread
  public SurpriseCounponBuyActivity_ViewBinding(SurpriseCounponBuyActivity target, View source) {
    this.target = target;

    View view;
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_title_bar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tv_top_tips, "field 'tvTopTips'", TextView.class);
    target.tvActivityName = Utils.findRequiredViewAsType(source, R.id.tv_activity_name, "field 'tvActivityName'", TextView.class);
    target.tvProtocolTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tip, "field 'tvProtocolTip'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.tvSurpriseCount = Utils.findRequiredViewAsType(source, R.id.tv_surprise_count, "field 'tvSurpriseCount'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
    target.rvTemplate = Utils.findRequiredViewAsType(source, R.id.rv_template, "field 'rvTemplate'", RecyclerView.class);
    // A single lookup serves both the field and the toBuy click, so the description names both.
    view = Utils.findRequiredView(source, R.id.btn_to_buy, "field 'btnToBuy' and method 'toBuy'");
    target.btnToBuy = Utils.castView(view, R.id.btn_to_buy, "field 'btnToBuy'", Button.class);
    btnToBuyView = view;
    // DebouncingOnClickListener filters rapid repeated taps before toBuy runs, so the purchase
    // sheet isn't triggered twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SurpriseCounponBuyActivity target = this.target;
    // A second unbind throws, because target is set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.ivTop = null;
    target.tvTopTips = null;
    target.tvActivityName = null;
    target.tvProtocolTip = null;
    target.ivCheck = null;
    target.ivPlus = null;
    target.tvSurpriseCount = null;
    target.ivReduce = null;
    target.tvRule = null;
    target.rvTemplate = null;
    target.btnToBuy = null;

    // Removing the listener stops the detached button from holding a reference to the activity
    // through toBuy.
    btnToBuyView.setOnClickListener(null);
    btnToBuyView = null;
  }
}
