// Stand-in for AMap's com.amap.api.maps.UiSettings (AMap maps SDK, not served): kept switches.
package com.amap.api.maps;

public final class UiSettings {
    private boolean scaleControls, rotateGestures = true, tiltGestures = true, zoomControls = true, myLocationButton;
    private int logoPosition;

    public void setScaleControlsEnabled(boolean b) {
        scaleControls = b;
    }

    public void setRotateGesturesEnabled(boolean b) {
        rotateGestures = b;
    }

    public void setTiltGesturesEnabled(boolean b) {
        tiltGestures = b;
    }

    public void setZoomControlsEnabled(boolean b) {
        zoomControls = b;
    }

    public void setMyLocationButtonEnabled(boolean b) {
        myLocationButton = b;
    }

    public void setLogoPosition(int p) {
        logoPosition = p;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }
}
