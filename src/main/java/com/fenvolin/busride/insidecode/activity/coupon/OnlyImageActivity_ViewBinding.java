/*
 * Binds OnlyImageActivity's annotated view fields to views found by id in a source view, and
 * routes clicks on the buy button to toBuy through a debouncing listener. unbind clears every
 * field set here and removes that listener, and it can run only once.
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
import com.fenvolin.busride.insidecode.widget.CommonTitleBar;

public class OnlyImageActivity_ViewBinding implements Unbinder {
  private OnlyImageActivity target;

  /**
   * Kept so unbind can remove the click listener after the activity's field is cleared.
   */
  private View btnToBuyView;

  @UiThread
  public OnlyImageActivity_ViewBinding(final OnlyImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has another type.
    target.commonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'commonTitleBar'", CommonTitleBar.class);
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", ImageView.class);
    target.tvProtocolTip = Utils.findRequiredViewAsType(source, R.id.tv_protocol_tip, "field 'tvProtocolTip'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", CheckBox.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.tvSurpriseCount = Utils.findRequiredViewAsType(source, R.id.tv_surprise_count, "field 'tvSurpriseCount'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    // The description names both the field and the click method, since this one view serves both.
    view = Utils.findRequiredView(source, R.id.btn_to_buy, "field 'btnToBuy' and method 'toBuy'");
    target.btnToBuy = Utils.castView(view, R.id.btn_to_buy, "field 'btnToBuy'", Button.class);
    btnToBuyView = view;
    // The debouncing listener drops clicks that arrive too close together, so toBuy is not run
    // twice for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBuy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlyImageActivity target = this.target;
    // target is set to null below, so a second unbind call always ends here with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTitleBar = null;
    target.coverImage = null;
    target.tvProtocolTip = null;
    target.ivCheck = null;
    target.ivPlus = null;
    target.tvSurpriseCount = null;
    target.ivReduce = null;
    target.btnToBuy = null;

    btnToBuyView.setOnClickListener(null);
    btnToBuyView = null;
  }
}
