// Stand-in for AMap's com.amap.api.maps.model.Polyline (AMap maps SDK, not served): a line the map keeps.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final List<Polyline> owner;
    private List<LatLng> points;
    private boolean visible;
    private final int color;

    public Polyline(List<Polyline> owner, PolylineOptions o) {
        this.owner = owner;
        // Width is not carried over from the options, unlike the SDK's line, which keeps it.
        points = new ArrayList<>(o.points);
        visible = o.visible;
        color = o.color;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean isVisible() {
        return visible;
    }

    public void remove() {
        owner.remove(this);
    }
}
