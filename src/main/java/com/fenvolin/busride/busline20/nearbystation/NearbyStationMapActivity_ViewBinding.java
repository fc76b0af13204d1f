/*
 * Looks up by id the three views that NearbyStationMapActivity declares, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.fenvolin.busride.busline20.nearbystation;

import com.fenvolin.busride.busline20.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

public class NearbyStationMapActivity_ViewBinding implements Unbinder {
    private NearbyStationMapActivity activity;

    @UiThread
    public NearbyStationMapActivity_ViewBinding(NearbyStationMapActivity activity, View source) {
        this.activity = activity;
        activity.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
        activity.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        activity.iv_location = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'iv_location'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyStationMapActivity target = this.activity;
        // A second call finds activity already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.mMapView = null;
        target.iv_back = null;
        target.iv_location = null;
    }
}
