/*
 * Looks up a transaction row's type, time, amount and result text views and its clickable
 * container by id, stores them on the holder, and nulls them all on unbind. Each view must exist
 * with the stated type. The container must be a RelativeLayout to match the holder's field.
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

public class TqrCodeTransactionAdapter$TransactionViewHolder_ViewBinding implements Unbinder {
  private TqrCodeTransactionAdapter.TransactionViewHolder target;

  @UiThread
  public TqrCodeTransactionAdapter$TransactionViewHolder_ViewBinding(
      TqrCodeTransactionAdapter.TransactionViewHolder target, View source) {
    this.target = target;

    target.transType = Utils.findRequiredViewAsType(source, R.id.trans_type, "field 'transType'", TextView.class);
    target.transTime = Utils.findRequiredViewAsType(source, R.id.trans_time, "field 'transTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.pay_result, "field 'payResult'", TextView.class);
    // This container is the view that the adapter gives its click listener.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeTransactionAdapter.TransactionViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transType = null;
    target.transTime = null;
    target.tvMoney = null;
    target.payResult = null;
    target.container = null;
  }
}
