/*
 * Fills the five view fields of a balance-list item holder from its row view and nulls them again
 * on unbind. Each lookup must succeed in the constructor, and unbind may run only once per
 * binding.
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

public class GoldenCodeBalanceListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoldenCodeBalanceListAdapter.ItemViewHolder target;

  @UiThread
  public GoldenCodeBalanceListAdapter$ItemViewHolder_ViewBinding(
      GoldenCodeBalanceListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so all five views must exist in the row layout.
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenCodeBalanceListAdapter.ItemViewHolder target = this.target;
    // Clearing target before the fields turns a repeat unbind into an IllegalStateException
    // instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.ivType = null;
    target.tvInfo = null;
    target.tvTime = null;
    target.tvAmount = null;
    target.tvStatus = null;
  }
}
