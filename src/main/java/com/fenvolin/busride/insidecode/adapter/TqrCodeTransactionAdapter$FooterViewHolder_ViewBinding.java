/*
 * Wires the transaction list footer's load-more progress bar to its view in an inflated row, and
 * releases it on unbind. The lookup fails during construction if the layout lacks the id or holds
 * another widget type under it.
 */
package com.fenvolin.busride.insidecode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.insidecode.R;

public class TqrCodeTransactionAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private TqrCodeTransactionAdapter.FooterViewHolder target;

  @UiThread
  public TqrCodeTransactionAdapter$FooterViewHolder_ViewBinding(
      TqrCodeTransactionAdapter.FooterViewHolder target, View source) {
    this.target = target;

    target.progressBarLoadMore = Utils.findRequiredViewAsType(source, R.id.progress_bar_load_more, "field 'progressBarLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TqrCodeTransactionAdapter.FooterViewHolder target = this.target;
    // A binding can be unbound only once; after target is nulled, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBarLoadMore = null;
  }
}
