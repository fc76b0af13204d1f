// Stand-in for AMap's com.amap.api.maps.model.BitmapDescriptorFactory (AMap maps SDK, not served).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Each method ignores its argument; the descriptor holds no image, unlike the SDK's.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
