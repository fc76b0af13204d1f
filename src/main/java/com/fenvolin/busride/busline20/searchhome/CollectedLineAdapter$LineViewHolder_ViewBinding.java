/*
 * Fills the six view fields of a collected-line row holder from its inflated row layout, and
 * clears them again on unbind. The constructor looks up each id in the source view with
 * findRequiredViewAsType, which throws if a view is missing or has the wrong class, and names the
 * quoted field in the message. unbind must run at most once per binding. After it, the holder's
 * view fields are null.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CollectedLineAdapter$LineViewHolder_ViewBinding implements Unbinder {
  private CollectedLineAdapter.LineViewHolder target;

  @UiThread
  public CollectedLineAdapter$LineViewHolder_ViewBinding(
      CollectedLineAdapter.LineViewHolder target, View source) {
    this.target = target;

    // Each lookup searches the given row view, so the ids must exist in the layout that was
    // inflated for this holder.
    target.tvCollectedLineName = Utils.findRequiredViewAsType(source, R.id.tv_collected_line_name, "field 'tvCollectedLineName'", TextView.class);
    target.tvEndStation = Utils.findRequiredViewAsType(source, R.id.tv_end_station, "field 'tvEndStation'", TextView.class);
    target.ivRemind = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'ivRemind'", ImageView.class);
    target.tvCollectedStation = Utils.findRequiredViewAsType(source, R.id.tv_collected_station, "field 'tvCollectedStation'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedLineAdapter.LineViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference first makes any later unbind call fail fast through the check
    // above.
    this.target = null;

    target.tvCollectedLineName = null;
    target.tvEndStation = null;
    target.ivRemind = null;
    target.tvCollectedStation = null;
    target.tvDistance = null;
    target.llContainer = null;
  }
}
