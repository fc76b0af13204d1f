/*
 * Connects TqrCodeBalanceWithdrawActivity's seven view fields to views looked up by ID under a
 * given root, and sets them back to null on unbind.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TqrCodeBalanceWithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here means the bindings have already been released.
   */
  private TqrCodeBalanceWithdrawActivity target;

  @UiThread
  public TqrCodeBalanceWithdrawActivity_ViewBinding(TqrCodeBalanceWithdrawActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the view is missing or has another class, so a
    // layout mismatch shows up at bind time rather than as a later null.
    target.llWithdrawChannel = Utils.findRequiredViewAsType(source, 806289740, "field 'llWithdrawChannel'", LinearLayout.class);
    target.llGetCust = Utils.findRequiredViewAsType(source, 806289744, "field 'llGetCust'", LinearLayout.class);
    target.tvWithDrawChannelId = Utils.findRequiredViewAsType(source, 806289741, "field 'tvWithDrawChannelId'", TextView.class);
    target.tvWithdrawAmount = Utils.findRequiredViewAsType(source, 806289742, "field 'tvWithdrawAmount'", TextView.class);
    target.tvWithDrawAccount = Utils.findRequiredViewAsType(source, 806289745, "field 'tvWithDrawAccount'", TextView.class);
    target.edtWithDrawAccountInput = Utils.findRequiredViewAsType(source, 806289847, "field 'edtWithDrawAccountInput'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, 806289746, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeBalanceWithdrawActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references into the view tree.
    target.llWithdrawChannel = null;
    target.llGetCust = null;
    target.tvWithDrawChannelId = null;
    target.tvWithdrawAmount = null;
    target.tvWithDrawAccount = null;
    target.edtWithDrawAccountInput = null;
    target.btnSubmit = null;
  }
}
