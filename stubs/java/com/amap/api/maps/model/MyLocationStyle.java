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

    public MyLocationStyle myLocationType(int t) {
        type = t;
        return this;
    }

    /**
     * The icon and, below, the circle colours are not kept, unlike the SDK's style.
     */
    public MyLocationStyle myLocationIcon(BitmapDescriptor d) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int c) {
        return this;
    }

    public MyLocationStyle strokeColor(int c) {
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
