// Stand-in for AMap's com.amap.api.maps.model.MarkerOptions (AMap maps SDK, not served).
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;
    boolean visible = true;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    /**
     * Anchor, like infoWindowEnable and zIndex below, is not kept, unlike the SDK's options.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions title(String t) {
        title = t;
        return this;
    }

    public MarkerOptions snippet(String s) {
        snippet = s;
        return this;
    }

    public MarkerOptions visible(boolean v) {
        visible = v;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean v) {
        return this;
    }

    public MarkerOptions zIndex(float z) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }
}
