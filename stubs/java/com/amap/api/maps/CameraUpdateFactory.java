// Stand-in for AMap's com.amap.api.maps.CameraUpdateFactory (AMap maps SDK, not served).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((from, w, h) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the padded view. */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds b, int left, int right, int top, int bottom) {
        return new CameraUpdate((from, w, h) -> {
            LatLng c = new LatLng((b.southwest.latitude + b.northeast.latitude) / 2,
                    (b.southwest.longitude + b.northeast.longitude) / 2);
            int vw = Math.max(1, (w > 0 ? w : 1080) - left - right);
            int vh = Math.max(1, (h > 0 ? h : 1920) - top - bottom);
            double spanX = Projection.metresX(b.southwest, b.northeast);
            double spanY = Projection.metresY(b.southwest, b.northeast);
            float zoom = 19;
            while (zoom > 3 && (spanX / Projection.metresPerPixel(c.latitude, zoom) > vw
                    || spanY / Projection.metresPerPixel(c.latitude, zoom) > vh)) {
                zoom -= 0.5f;
            }
            return new CameraPosition(c, zoom, from.tilt, from.bearing);
        });
    }

    /** Moves the camera by screen pixels. */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((from, w, h) -> {
            double mpp = Projection.metresPerPixel(from.target.latitude, from.zoom);
            // The offset does not use from.bearing, so on a rotated map this scrolls along north
            // and east rather than the screen axes that AMap scrolls along.
            LatLng t = Projection.offset(from.target, x * mpp, -y * mpp);
            return new CameraPosition(t, from.zoom, from.tilt, from.bearing);
        });
    }
}
