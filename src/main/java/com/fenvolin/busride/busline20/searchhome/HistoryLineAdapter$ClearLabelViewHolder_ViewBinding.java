/*
 * Binds and clears the single clear-history container of the history list's trailing row holder.
 * The constructor fails fast if the view id is missing or is not a LinearLayout. unbind may run
 * only once.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryLineAdapter$ClearLabelViewHolder_ViewBinding implements Unbinder {
  private HistoryLineAdapter.ClearLabelViewHolder target;

  @UiThread
  public HistoryLineAdapter$ClearLabelViewHolder_ViewBinding(
      HistoryLineAdapter.ClearLabelViewHolder target, View source) {
    this.target = target;

    // Looked up inside the inflated clear row, so ll_clear_history must be in that layout.
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear_history, "field 'llClear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryLineAdapter.ClearLabelViewHolder target = this.target;
    // A repeated unbind finds the reference already dropped and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClear = null;
  }
}
