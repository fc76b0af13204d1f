/*
 * Wires the footer holder's load-more progress bar to its view in an inflated row, and releases it
 * again on unbind. The constructor looks the view up by id and raises an error if it is absent or
 * is not a ProgressBar, so the footer layout must contain it.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeBalanceListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private TqrCodeBalanceListAdapter.FooterViewHolder target;

  @UiThread
  public TqrCodeBalanceListAdapter$FooterViewHolder_ViewBinding(
      TqrCodeBalanceListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeBalanceListAdapter.FooterViewHolder target = this.target;
    // Nulling target right after this check makes unbind one-shot, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoadMore = null;
  }
}
