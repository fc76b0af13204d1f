package com.fenvolin.busride.planline.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;

/**
 * The scheme detail map's route: the plan tab's overlay, drawn again from scratch for each plan,
 * with the start and end markers named after the chosen places.
 */
public class BusRouteOverlay extends com.fenvolin.busride.busline.trafficplan.overlay.BusRouteOverlay {
    private String startName;
    private String endName;

    public BusRouteOverlay(Context context, AMap amap, BusPath busPath, LatLonPoint startPoint, LatLonPoint endPoint) {
        super(context, amap, busPath, startPoint, endPoint);
    }

    /** Removes what this overlay drew before. */
    public void initRoute() {
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        polylines.clear();
        for (Marker marker : startMarkers) {
            marker.remove();
        }
        startMarkers.clear();
        for (Marker marker : endMarkers) {
            marker.remove();
        }
        endMarkers.clear();
        if (startMarker != null) startMarker.remove();
        if (endMarker != null) endMarker.remove();
    }

    public void setStopNames(String startName, String endName) {
        this.startName = startName;
        this.endName = endName;
    }

    /** Draws the route, names the start and end markers and fits the camera to the route. */
    public void showRoute() {
        drawRoute();
        if (startMarker != null && startName != null) startMarker.setTitle(startName);
        if (endMarker != null && endName != null) endMarker.setTitle(endName);
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(getBounds(), 50, 50, 50, 50));
    }
}
