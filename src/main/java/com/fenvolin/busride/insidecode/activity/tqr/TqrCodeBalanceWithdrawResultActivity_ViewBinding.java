/*
 * Connects TqrCodeBalanceWithdrawResultActivity's seven view fields to views under a given root,
 * and sets them back to null on unbind.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeBalanceWithdrawResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here means the bindings have already been released.
   */
  private TqrCodeBalanceWithdrawResultActivity target;

  @UiThread
  public TqrCodeBalanceWithdrawResultActivity_ViewBinding(
      TqrCodeBalanceWithdrawResultActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or has another class;
    // btnReturnHome is the only field looked up through an R.id constant.
    target.ivWithdrawResult = Utils.findRequiredViewAsType(source, 806289604, "field 'ivWithdrawResult'", ImageView.class);
    target.tvWithdrawTips = Utils.findRequiredViewAsType(source, 806289605, "field 'tvWithdrawTips'", TextView.class);
    target.tvWithdrawMsg = Utils.findRequiredViewAsType(source, 806289606, "field 'tvWithdrawMsg'", TextView.class);
    target.btnCancelReturn = Utils.findRequiredViewAsType(source, 806289601, "field 'btnCancelReturn'", Button.class);
    target.btnReturnHome = Utils.findRequiredViewAsType(source, R.id.btn_return_home, "field 'btnReturnHome'", Button.class);
    target.ivBack = Utils.findRequiredViewAsType(source, 806289624, "field 'ivBack'", ImageView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, 806290027, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeBalanceWithdrawResultActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references into the view tree.
    target.ivWithdrawResult = null;
    target.tvWithdrawTips = null;
    target.tvWithdrawMsg = null;
    target.btnCancelReturn = null;
    target.btnReturnHome = null;
    target.ivBack = null;
    target.tvRight = null;
  }
}
