// Stand-in for AMap's com.amap.api.services.route.TaxiItem (AMap search SDK, not served) (the stand-in plans no taxi, so no step holds one).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class TaxiItem implements Serializable {
    private LatLonPoint origin;
    private LatLonPoint destination;
    private float distance;
    private float duration;
    private String mSname;
    private String mTname;

    public LatLonPoint getOrigin() {
        return origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public String getmSname() {
        return mSname;
    }

    public String getmTname() {
        return mTname;
    }

    public void setSname(String name) {
        mSname = name;
    }
}
