/*
 * Connects the tv_label view inside a SearchResultLabelViewHolder's item view to its tvLabel
 * field, and disconnects it again. ButterKnife.bind in the holder's constructor runs the
 * constructor below, and unbind sets the field back to null.
 */
package com.fenvolin.busride.busline20.searchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.busline20.R;

public class SearchHistoryAdapter$SearchResultLabelViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchResultLabelViewHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchResultLabelViewHolder_ViewBinding(
      SearchHistoryAdapter.SearchResultLabelViewHolder target, View source) {
    this.target = target;

    // The lookup throws an exception if the inflated layout has no tv_label view or that view is
    // not a TextView.
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchResultLabelViewHolder target = this.target;
    // Unbinding works only once: target is set to null right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLabel = null;
  }
}
