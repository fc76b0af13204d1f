/*
 * Fills the four view fields of a search-history row holder from its inflated row layout and
 * clears them on unbind. Each lookup throws if its id is absent or has a different view class, and
 * names the field in the message. Once unbind has run, another call throws and the holder's view
 * fields are null.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HistoryLineAdapter$LineViewHolder_ViewBinding implements Unbinder {
  private HistoryLineAdapter.LineViewHolder target;

  @UiThread
  public HistoryLineAdapter$LineViewHolder_ViewBinding(HistoryLineAdapter.LineViewHolder target,
      View source) {
    this.target = target;

    // All four ids must exist in busline_item_searched_line, the layout this holder is inflated
    // from.
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    target.tvTimeAndPrice = Utils.findRequiredViewAsType(source, R.id.tv_time_and_price, "field 'tvTimeAndPrice'", TextView.class);
    target.tvStartEndStation = Utils.findRequiredViewAsType(source, R.id.tv_start_end_station, "field 'tvStartEndStation'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryLineAdapter.LineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes the null check above catch any second unbind.
    this.target = null;

    target.tvLineName = null;
    target.tvTimeAndPrice = null;
    target.tvStartEndStation = null;
    target.llContainer = null;
  }
}
