/*
 * Wires the transaction-list footer holder's load-more progress bar to its view and releases it on
 * unbind. Construction fails at once if the view cannot be resolved.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class GoldenCodeTransactionAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private GoldenCodeTransactionAdapter.FooterViewHolder target;

  @UiThread
  public GoldenCodeTransactionAdapter$FooterViewHolder_ViewBinding(
      GoldenCodeTransactionAdapter.FooterViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a ProgressBar, naming the field in the
    // message.
    target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progressbar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoldenCodeTransactionAdapter.FooterViewHolder target = this.target;
    // A null target means bindings were already cleared, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoadMore = null;
  }
}
