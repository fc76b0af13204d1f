// Stand-in for AMap's com.amap.api.services.route.RailwayStationItem (AMap search SDK, not served) (the stand-in plans no railway).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class RailwayStationItem implements Serializable {
    private String name;
    private LatLonPoint location;
    private String time;

    public String getName() {
        return name;
    }

    public LatLonPoint getLocation() {
        return location;
    }

    public String getTime() {
        return time;
    }
}
