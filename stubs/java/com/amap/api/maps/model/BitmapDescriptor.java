// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptor (AMap maps SDK, not served): an icon (nothing draws it).
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
