/*
 * Wires LineMapActivity's three view fields to views found by id under source, and unbind sets
 * them back to null.
 */
package com.fenvolin.busride.busline20.linemap;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class LineMapActivity_ViewBinding implements Unbinder {
  private LineMapActivity target;

  @UiThread
  public LineMapActivity_ViewBinding(LineMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type, so
    // the layout must contain all three.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.btnLocate = Utils.findRequiredViewAsType(source, R.id.btn_locate, "field 'btnLocate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineMapActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so calling again throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mapView = null;
    target.btnLocate = null;
  }
}
