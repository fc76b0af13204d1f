// Stand-in for AMap's com.amap.api.services.route.RouteBusLineItem (AMap search SDK, not served): the part of a line ridden in one step.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class RouteBusLineItem extends BusLineItem {
    private BusStationItem departureBusStation;
    private BusStationItem arrivalBusStation;
    private final List<BusStationItem> passStations = new ArrayList<>();
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private float duration;

    public RouteBusLineItem() {
    }

    /** Riding line l from its station index from to index to; duration in seconds. */
    public RouteBusLineItem(StandInData.Line l, String cityCode, int from, int to, float duration) {
        set(l, cityCode, from, to);
        this.duration = duration;
        List<BusStationItem> all = getBusStations();
        departureBusStation = all.get(from);
        arrivalBusStation = all.get(to);
        for (int i = from + 1; i < to; i++) passStations.add(all.get(i));
        for (int i = from; i <= to; i++) polyline.add(all.get(i).getLatLonPoint().copy());
    }

    public BusStationItem getDepartureBusStation() {
        return departureBusStation;
    }

    public BusStationItem getArrivalBusStation() {
        return arrivalBusStation;
    }

    public List<BusStationItem> getPassStations() {
        return passStations;
    }

    public int getPassStationNum() {
        return passStations.size();
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDuration() {
        return duration;
    }
}
