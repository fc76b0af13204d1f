/*
 * ButterKnife binding for SearchHomeActivity. The constructor looks up each annotated view in the
 * source layout, assigns it to the activity's field and wires the nearest-station card and the
 * find-bus text to onViewClicked. unbind reverses this by nulling the fields and removing both
 * click listeners, and it may run only once.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchHomeActivity_ViewBinding implements Unbinder {
  private SearchHomeActivity target;

  /**
   * Kept so that unbind can detach the listener after the target's fields have been nulled.
   */
  private View nearestStationView;

  private View findBusView;

  @UiThread
  public SearchHomeActivity_ViewBinding(final SearchHomeActivity target, View source) {
    this.target = target;

    View view;
    // The findRequiredView helpers throw if an id is missing from the layout, so each of these
    // views must exist in it.
    target.tvStationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'tvStationName'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvBusLines = Utils.findRequiredViewAsType(source, R.id.tv_bus_lines, "field 'tvBusLines'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nearest_station, "field 'llNearestStation' and method 'onViewClicked'");
    target.llNearestStation = Utils.castView(view, R.id.ll_nearest_station, "field 'llNearestStation'", LinearLayout.class);
    nearestStationView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_find_bus, "field 'tvFindBus' and method 'onViewClicked'");
    target.tvFindBus = Utils.castView(view, R.id.tv_find_bus, "field 'tvFindBus'", TextView.class);
    findBusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHomeActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStationName = null;
    target.tvDistance = null;
    target.tvBusLines = null;
    target.llNearestStation = null;
    target.swipeRefresh = null;
    target.tvFindBus = null;

    nearestStationView.setOnClickListener(null);
    nearestStationView = null;
    findBusView.setOnClickListener(null);
    findBusView = null;
  }
}
