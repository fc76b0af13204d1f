// Stand-in for AMap's com.amap.api.services.route.RouteRailwayItem (AMap search SDK, not served) (the stand-in plans no railway, so no step holds one).
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteRailwayItem implements Serializable {
    private String name;
    private String trip;
    private String time;
    private RailwayStationItem departurestop;
    private RailwayStationItem arrivalstop;
    private final List<RailwayStationItem> viastops = new ArrayList<>();
    private final List<RouteRailwayItem> alters = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getTrip() {
        return trip;
    }

    public String getTime() {
        return time;
    }

    public RailwayStationItem getDeparturestop() {
        return departurestop;
    }

    public RailwayStationItem getArrivalstop() {
        return arrivalstop;
    }

    public List<RailwayStationItem> getViastops() {
        return viastops;
    }

    public List<RouteRailwayItem> getAlters() {
        return alters;
    }
}
