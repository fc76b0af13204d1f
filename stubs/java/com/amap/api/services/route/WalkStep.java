// Stand-in for AMap's com.amap.api.services.route.WalkStep (AMap search SDK, not served).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.List;

public class WalkStep implements Serializable {
    private final float distance;
    private final float duration;
    private final List<LatLonPoint> polyline;
    private final String action;

    public WalkStep(float distance, float duration, List<LatLonPoint> polyline, String action) {
        this.distance = distance;
        this.duration = duration;
        this.polyline = polyline;
        this.action = action;
    }

    public float getDistance() {
        return distance;
    }

    public float getDuration() {
        return duration;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return action;
    }
}
