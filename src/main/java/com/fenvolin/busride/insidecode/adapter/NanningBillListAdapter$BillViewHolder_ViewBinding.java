/*
 * Connects the five view fields of NanningBillListAdapter.BillViewHolder to views in the bill row
 * layout, and clears them again. The constructor looks up each view by id in the source view.
 * unbind drops the holder reference and nulls the fields, and it may run only once.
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

public class NanningBillListAdapter$BillViewHolder_ViewBinding implements Unbinder {
  private NanningBillListAdapter.BillViewHolder target;

  @UiThread
  public NanningBillListAdapter$BillViewHolder_ViewBinding(
      NanningBillListAdapter.BillViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has a different type, so a layout mismatch surfaces when the holder is created.
    target.transType = Utils.findRequiredViewAsType(source, R.id.tv_trans_typelist, "field 'transType'", TextView.class);
    target.transTime = Utils.findRequiredViewAsType(source, R.id.tv_trans_timelist, "field 'transTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_trans_moneylist, "field 'tvMoney'", TextView.class);
    target.payResult = Utils.findRequiredViewAsType(source, R.id.tv_trans_pay_result, "field 'payResult'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanningBillListAdapter.BillViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because the holder reference was
    // nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.transType = null;
    target.transTime = null;
    target.tvMoney = null;
    target.payResult = null;
    target.container = null;
  }
}
