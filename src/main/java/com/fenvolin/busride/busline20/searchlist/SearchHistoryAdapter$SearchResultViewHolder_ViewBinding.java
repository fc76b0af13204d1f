/*
 * Connects the four views of a search result row to the fields of a SearchResultViewHolder: the
 * click container, the type icon, the name and the description. ButterKnife.bind in the holder's
 * constructor runs the constructor below, and unbind sets all four fields back to null.
 */
package com.fenvolin.busride.busline20.searchlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvolin.busride.busline20.R;

public class SearchHistoryAdapter$SearchResultViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchResultViewHolder target;

  @UiThread
  public SearchHistoryAdapter$SearchResultViewHolder_ViewBinding(SearchHistoryAdapter.SearchResultViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception if its id is missing from the layout or the view found has a
    // different class. The holder only exists once all four views are found.
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryAdapter.SearchResultViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding works only once: target is set to null right after this check, so a second call
    // throws.
    this.target = null;

    target.rlContainer = null;
    target.ivType = null;
    target.tvName = null;
    target.tvDesc = null;
  }
}
