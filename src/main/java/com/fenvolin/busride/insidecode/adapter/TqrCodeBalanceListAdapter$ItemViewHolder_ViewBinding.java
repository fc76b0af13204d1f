/*
 * Looks up the five views of a balance row in an inflated item and stores them on the holder: the
 * type icon, title, time, amount and status. It nulls them all again on unbind. Each lookup needs
 * the id to exist with the expected widget type, so a layout missing one of them fails when the
 * holder is built rather than later.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeBalanceListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TqrCodeBalanceListAdapter.ItemViewHolder target;

  @UiThread
  public TqrCodeBalanceListAdapter$ItemViewHolder_ViewBinding(
      TqrCodeBalanceListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is missing or has
    // another type.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeBalanceListAdapter.ItemViewHolder target = this.target;
    // Once cleared, target stays null, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivType = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvStatus = null;
  }
}
