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
    private boolean infoWindowShown;
    private float zIndex;
    private Object object;

    public Marker(List<Marker> owner, MarkerOptions o) {
        this.owner = owner;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        visible = o.visible;
        zIndex = o.zIndex;
    }

    public void remove() {
        owner.remove(this);
    }

    public boolean isRemoved() {
        return !owner.contains(this);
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

    public void setZIndex(float z) {
        zIndex = z;
    }

    public float getZIndex() {
        return zIndex;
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

    public void setSnippet(String snippet) {
        this.snippet = snippet;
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

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
