/*
 * Binds the eleven views of one station row to a StaitonViewHolder's fields and clears them again
 * on unbind.
 */
package com.fenvolin.busride.busline20.linedetail;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LineStationsAdapter$StaitonViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null once unbind has run; used to reject a second unbind.
   */
  private LineStationsAdapter.StaitonViewHolder target;

  /**
   * Runs when ButterKnife.bind is called on the holder, with source being the inflated row. Every
   * lookup is required: a row layout lacking any of these ids, or holding one of the wrong class,
   * throws here with the quoted field name in the message.
   */
  @UiThread
  public LineStationsAdapter$StaitonViewHolder_ViewBinding(LineStationsAdapter.StaitonViewHolder target,
      View source) {
    this.target = target;

    target.ivArrveBus = Utils.findRequiredViewAsType(source, R.id.iv_arrve_bus, "field 'ivArrveBus'", ImageView.class);
    target.tvArrveBusCount = Utils.findRequiredViewAsType(source, R.id.tv_arrve_bus_count, "field 'tvArrveBusCount'", TextView.class);
    target.ivLeaveBus = Utils.findRequiredViewAsType(source, R.id.iv_leave_bus, "field 'ivLeaveBus'", ImageView.class);
    target.tvLeaveBusCount = Utils.findRequiredViewAsType(source, R.id.tv_leave_bus_count, "field 'tvLeaveBusCount'", TextView.class);
    // The two line segments are bound as plain View, so no class check is made for them.
    target.vLeftLine = Utils.findRequiredView(source, R.id.v_left_line, "field 'vLeftLine'");
    target.vRightLine = Utils.findRequiredView(source, R.id.v_right_line, "field 'vRightLine'");
    target.llStation = Utils.findRequiredViewAsType(source, R.id.ll_station, "field 'llStation'", LinearLayout.class);
    target.ivStation = Utils.findRequiredViewAsType(source, R.id.iv_station, "field 'ivStation'", ImageView.class);
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.ivTagColleted = Utils.findRequiredViewAsType(source, R.id.iv_tag_collected, "field 'ivTagColleted'", ImageView.class);
    target.ivTagNearest = Utils.findRequiredViewAsType(source, R.id.iv_tag_nearest, "field 'ivTagNearest'", ImageView.class);
  }

  /**
   * No listeners were set here, so unbinding only clears fields; the target is nulled first so a
   * repeat call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    LineStationsAdapter.StaitonViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this the holder's view fields are null, so binding station data to this holder again
    // would fail.
    target.ivArrveBus = null;
    target.tvArrveBusCount = null;
    target.ivLeaveBus = null;
    target.tvLeaveBusCount = null;
    target.vLeftLine = null;
    target.vRightLine = null;
    target.llStation = null;
    target.ivStation = null;
    target.tvStationName = null;
    target.ivTagColleted = null;
    target.ivTagNearest = null;
  }
}
