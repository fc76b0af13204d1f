// Stand-in for the framework's LBSLocationManagerProxy (the location device). The position comes from
// settings: system properties busride.lat and busride.lng, plus optional busride.city, busride.cityCode,
// busride.adCode, busride.province, busride.district, busride.street, busride.address. A request answers
// once, on the main thread: onLocationUpdate with that position, or onLocationFailed(ERROR_NO_LOCATION)
// when no position is set.
package com.alipay.mobile.common.lbs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Reads the position from system properties on each call; a missing or unparsable latitude or
 * longitude yields null. Both request methods ignore interval, timeout and the other options, and
 * answer once through a main-thread post. A null listener is ignored, and calling removeUpdates
 * before the post runs drops the answer.
 */
public class LBSLocationManagerProxy {
    public static final int ERROR_NO_LOCATION = 12;

    private static final LBSLocationManagerProxy INSTANCE = new LBSLocationManagerProxy();

    private final Set<LBSLocationListener> mPending = new CopyOnWriteArraySet<>();

    public static LBSLocationManagerProxy getInstance() {
        return INSTANCE;
    }

    /** The set position, or null when none is set. */
    public LBSLocation getLastKnownLocation(Context context) {
        String lat = System.getProperty("busride.lat");
        String lng = System.getProperty("busride.lng");
        if (lat == null || lng == null) {
            return null;
        }
        LBSLocation location;
        try {
            location = new LBSLocation();
            location.setLatitude(Double.parseDouble(lat.trim()));
            location.setLongitude(Double.parseDouble(lng.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
        location.setTime(System.currentTimeMillis());
        location.mCity = System.getProperty("busride.city");
        location.mCityCode = System.getProperty("busride.cityCode");
        location.mAdCode = System.getProperty("busride.adCode");
        location.mProvince = System.getProperty("busride.province");
        location.mDistrict = System.getProperty("busride.district");
        location.mStreet = System.getProperty("busride.street");
        location.mAddress = System.getProperty("busride.address");
        return location;
    }

    public void requestLocationUpdates(Context context, LBSLocationListener listener) {
        request(context, listener);
    }

    public void doRequestLocationUpdates(Context context, boolean needAddress, LBSLocationListener listener,
                                         long interval, long timeout, boolean onceLocation, String bizType,
                                         boolean cacheFirst, String reGeoLevel) {
        request(context, listener);
    }

    public void removeUpdates(Context context, LBSLocationListener listener) {
        mPending.remove(listener);
    }

    private void request(final Context context, final LBSLocationListener listener) {
        if (listener == null) {
            return;
        }
        mPending.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!mPending.remove(listener)) {
                    return;
                }
                LBSLocation location = getLastKnownLocation(context);
                if (location != null) {
                    listener.onLocationUpdate(location);
                } else {
                    listener.onLocationFailed(ERROR_NO_LOCATION);
                }
            }
        });
    }
}
