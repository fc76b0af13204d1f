/*
 * Wires the footer holder's load-more progress bar to its item view and releases it again. The
 * constructor resolves the view once and fails at once if it cannot.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class GoldenCodeBalanceListAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private GoldenCodeBalanceListAdapter.FooterViewHolder target;

  @UiThread
  public GoldenCodeBalanceListAdapter$FooterViewHolder_ViewBinding(
      GoldenCodeBalanceListAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Throws if the view with this id is absent or is not a ProgressBar, so a footer layout
    // lacking it fails when the holder is built.
    target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progressbar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenCodeBalanceListAdapter.FooterViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoadMore = null;
  }
}
