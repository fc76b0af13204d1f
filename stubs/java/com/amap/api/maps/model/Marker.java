// Stand-in for AMap's com.amap.api.maps.model.Marker (AMap maps SDK, not served): a marker the map keeps.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private boolean visible;
    private Object object;

    public Marker(List<Marker> owner, MarkerOptions o) {
        this.owner = owner;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        visible = o.visible;
    }

    public void remove() {
        owner.remove(this);
    }

    public void setIcon(BitmapDescriptor d) {
        icon = d;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object o) {
        object = o;
    }

    public Object getObject() {
        return object;
    }

    /**
     * The z-index is dropped, unlike the SDK, which keeps it for drawing order.
     */
    public void setZIndex(float z) {
    }

    public void setPosition(LatLng p) {
        position = p;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Pins the marker to a screen point; the stand-in keeps its map position. */
    public void setPositionByPixels(int x, int y) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Shows nothing here; the SDK opens the marker's info window.
     */
    public void showInfoWindow() {
    }

    public void hideInfoWindow() {
    }
}
