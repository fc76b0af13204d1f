// Stand-in for AMap's com.amap.api.maps.UiSettings (AMap maps SDK, not served): the switches the code sets (nothing to draw them on).
package com.amap.api.maps;

public final class UiSettings {
    public void setScaleControlsEnabled(boolean b) {
    }

    public void setRotateGesturesEnabled(boolean b) {
    }

    public void setTiltGesturesEnabled(boolean b) {
    }

    public void setZoomControlsEnabled(boolean b) {
    }

    public void setMyLocationButtonEnabled(boolean b) {
    }
}
