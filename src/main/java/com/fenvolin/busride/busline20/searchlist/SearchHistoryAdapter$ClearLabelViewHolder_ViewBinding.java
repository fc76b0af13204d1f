/*
 * Connects the ll_clear view inside a ClearLabelViewHolder's item view to its llClear field, and
 * disconnects it again. ButterKnife.bind in the holder's constructor runs the constructor below,
 * and unbind sets the field back to null.
 */
package com.fenvolin.busride.busline20.searchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.busline20.R;

public class SearchHistoryAdapter$ClearLabelViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.ClearLabelViewHolder target;

  @UiThread
  public SearchHistoryAdapter$ClearLabelViewHolder_ViewBinding(SearchHistoryAdapter.ClearLabelViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws an exception if the item layout has no ll_clear view or that view is not a
    // LinearLayout.
    target.llClear = Utils.findRequiredViewAsType(source, R.id.ll_clear, "field 'llClear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.ClearLabelViewHolder target = this.target;
    // Unbinding works only once: target is set to null right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClear = null;
  }
}
