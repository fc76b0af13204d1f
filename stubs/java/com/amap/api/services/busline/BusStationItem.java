// Stand-in for AMap's com.amap.api.services.busline.BusStationItem (AMap search SDK, not served).
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class BusStationItem implements Serializable {
    private final String busStationId;
    private final String busStationName;
    private final LatLonPoint latLonPoint;

    public BusStationItem(String id, String name, LatLonPoint point) {
        this.busStationId = id;
        this.busStationName = name;
        this.latLonPoint = point;
    }

    public String getBusStationName() {
        return busStationName;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return busStationName;
    }
}
