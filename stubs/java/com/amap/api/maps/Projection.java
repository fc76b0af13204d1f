// Stand-in for AMap's com.amap.api.maps.Projection (AMap maps SDK, not served): screen points to and
// from map points around the camera, at Web Mercator scale.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Ignores the camera's bearing and tilt, which the SDK's projection takes into account.
 */
public final class Projection {
    private static final double EARTH = 6378137.0;
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    static double metresPerPixel(double lat, float zoom) {
        return 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, zoom);
    }

    static double metresX(LatLng a, LatLng b) {
        return Math.abs(b.longitude - a.longitude) * Math.PI / 180 * EARTH * Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
    }

    static double metresY(LatLng a, LatLng b) {
        return Math.abs(b.latitude - a.latitude) * Math.PI / 180 * EARTH;
    }

    /** The point east/north metres away from p. */
    static LatLng offset(LatLng p, double east, double north) {
        double lat = p.latitude + Math.toDegrees(north / EARTH);
        double lng = p.longitude + Math.toDegrees(east / (EARTH * Math.cos(Math.toRadians(p.latitude))));
        return new LatLng(lat, lng);
    }

    public LatLng fromScreenLocation(Point point) {
        CameraPosition c = map.getCameraPosition();
        double mpp = metresPerPixel(c.target.latitude, c.zoom);
        return offset(c.target, (point.x - map.width() / 2.0) * mpp, -(point.y - map.height() / 2.0) * mpp);
    }

    public Point toScreenLocation(LatLng p) {
        CameraPosition c = map.getCameraPosition();
        double mpp = metresPerPixel(c.target.latitude, c.zoom);
        double east = (p.longitude - c.target.longitude) * Math.PI / 180 * EARTH * Math.cos(Math.toRadians(c.target.latitude));
        double north = (p.latitude - c.target.latitude) * Math.PI / 180 * EARTH;
        return new Point((int) Math.round(map.width() / 2.0 + east / mpp), (int) Math.round(map.height() / 2.0 - north / mpp));
    }
}
