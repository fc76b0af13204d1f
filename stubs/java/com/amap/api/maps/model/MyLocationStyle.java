// Stand-in for AMap's com.amap.api.maps.model.MyLocationStyle (AMap maps SDK, not served).
package com.amap.api.maps.model;

public final class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;
    public static final int LOCATION_TYPE_FOLLOW = 2;
    public static final int LOCATION_TYPE_MAP_ROTATE = 3;
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;
    public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

    private int type = LOCATION_TYPE_LOCATION_ROTATE;
    private BitmapDescriptor icon;
    private int radiusFillColor;
    private int strokeColor;
    private float strokeWidth;
    private long interval = 1000;
    private boolean show = true;

    public MyLocationStyle myLocationType(int t) {
        type = t;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        radiusFillColor = c;
        return this;
    }

    public MyLocationStyle strokeColor(int c) {
        strokeColor = c;
        return this;
    }

    public MyLocationStyle strokeWidth(float w) {
        strokeWidth = w;
        return this;
    }

    public MyLocationStyle interval(long ms) {
        interval = ms;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean s) {
        show = s;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
