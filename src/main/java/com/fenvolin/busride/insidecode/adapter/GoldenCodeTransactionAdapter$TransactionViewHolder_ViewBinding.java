/*
 * Fills the five view fields of a transaction row holder, the four text views plus the clickable
 * container, from its row view and nulls them on unbind. Every lookup is required, and unbind
 * works exactly once per binding.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class GoldenCodeTransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private GoldenCodeTransactionAdapter.TransactionViewHolder target;

  @UiThread
  public GoldenCodeTransactionAdapter$TransactionViewHolder_ViewBinding(
      GoldenCodeTransactionAdapter.TransactionViewHolder target, View source) {
    this.target = target;

    // Each call throws if its id is missing or the view has a different type, so the row layout
    // must contain all five.
    target.transType = Utils.findRequiredViewAsType(source, R.id.trans_type, "field 'transType'", TextView.class);
    target.transTime = Utils.findRequiredViewAsType(source, R.id.trans_time, "field 'transTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenCodeTransactionAdapter.TransactionViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of touching already-cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.transType = null;
    target.transTime = null;
    target.tvMoney = null;
    target.payResult = null;
    target.container = null;
  }
}
