// Stand-in for AMap's com.amap.api.maps.model.PolylineOptions (AMap maps SDK, not served).
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    final List<LatLng> points = new ArrayList<>();
    float width = 10;
    int color = 0xff000000;
    boolean visible = true;

    public PolylineOptions add(LatLng... ps) {
        Collections.addAll(points, ps);
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> ps) {
        for (LatLng p : ps) points.add(p);
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    /**
     * Dotted, texture and zIndex settings are not kept, unlike the SDK's options, which draw the
     * line with them.
     */
    public PolylineOptions setDottedLine(boolean d) {
        return this;
    }

    public PolylineOptions setCustomTexture(BitmapDescriptor t) {
        return this;
    }

    public PolylineOptions setUseTexture(boolean u) {
        return this;
    }

    public PolylineOptions visible(boolean v) {
        visible = v;
        return this;
    }

    public PolylineOptions zIndex(float z) {
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }
}
