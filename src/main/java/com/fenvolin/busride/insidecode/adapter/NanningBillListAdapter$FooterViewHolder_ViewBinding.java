/*
 * Connects the progress bar field of NanningBillListAdapter.FooterViewHolder to the footer layout
 * and clears it on unbind. The lookup throws if the id is missing or the view is not a
 * ProgressBar. unbind throws if the bindings were already cleared.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class NanningBillListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private NanningBillListAdapter.FooterViewHolder target;

  @UiThread
  public NanningBillListAdapter$FooterViewHolder_ViewBinding(
      NanningBillListAdapter.FooterViewHolder target, View source) {
    // Kept so that unbind can clear the same holder later.
    this.target = target;

    target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NanningBillListAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoadMore = null;
  }
}
