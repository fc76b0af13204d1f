/*
 * Callback pair that hands a LatLng to the listener when a point is selected and when the point
 * changes.
 */
package com.fenvolin.busride.busline20;

import com.amap.api.maps.model.LatLng;

public interface LatLngListener {

    void onPointSelected(LatLng latLng);

    void onPointChanged(LatLng latLng);
}
