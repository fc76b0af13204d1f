/*
 * Requests a single device location through LBSLocationManagerProxy, wrapping each caller's
 * listener so that the latest coordinates are also kept in the static mLatitude and mLongitude
 * fields. Wrappers live in sWrappers, keyed by the caller's listener, from the request until the
 * first answer or until removeUpdates. removeUpdates needs that map to find the wrapper the proxy
 * actually holds for a caller's listener.
 */
package com.fenvolin.busride.common.api.manager;

import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LocationManager {

    private static final long DEFAULT_LOCATION_INTERVAL = TimeUnit.SECONDS.toMillis(0);
    private static final long LOCATION_TIME_OUT = TimeUnit.SECONDS.toMillis(2);
    public static double mLatitude;
    public static double mLongitude;
    private static final Map<LBSLocationListener, LBSLocationListener> sWrappers =
            Collections.synchronizedMap(new HashMap<LBSLocationListener, LBSLocationListener>());


    public static void doLbsLocation(Context context, LBSLocationListener lbsLocationListener) {
        LBSLocationListener wrapper = new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation lbsLocation) {
                // The request answers once (onceLocation), so its wrapper is released here.
                sWrappers.values().remove(this);
                // The caller's callback runs before the static coordinates are updated, so reading
                // mLatitude inside it still gives the previous fix.
                lbsLocationListener.onLocationUpdate(lbsLocation);
                LocationManager.mLatitude = lbsLocation.getLatitude();
                LocationManager.mLongitude = lbsLocation.getLongitude();
            }

            @Override
            public void onLocationFailed(int i) {
                sWrappers.values().remove(this);
                lbsLocationListener.onLocationFailed(i);
            }
        };
        sWrappers.put(lbsLocationListener, wrapper);
        LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(context.getApplicationContext(), true, wrapper,
                DEFAULT_LOCATION_INTERVAL, LOCATION_TIME_OUT, true, "test", false, "F");
    }


    public static void removeUpdates(Context context, LBSLocationListener lbsLocationListener) {
        LBSLocationListener wrapper = sWrappers.remove(lbsLocationListener);
        // Falls back to the caller's own listener when no wrapper is mapped, for example after the
        // wrapper has already answered and removed itself.
        LBSLocationManagerProxy.getInstance().removeUpdates(context, wrapper != null ? wrapper : lbsLocationListener);
    }

}
