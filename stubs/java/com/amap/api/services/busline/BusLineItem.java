// Stand-in for AMap's com.amap.api.services.busline.BusLineItem (AMap search SDK, not served): a bus line.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BusLineItem implements Serializable {
    private String busLineId;
    private String busLineName;
    private String busLineType;
    private String originatingStation;
    private String terminalStation;
    private Date firstBusTime;
    private Date lastBusTime;
    private float distance;
    private float basicPrice;
    private String cityCode;
    private List<BusStationItem> busStations = new ArrayList<>();
    private List<LatLonPoint> directionsCoordinates = new ArrayList<>();

    public BusLineItem() {
    }

    /** The seeded line (all its stations). */
    public static BusLineItem of(StandInData.Line l, String cityCode) {
        BusLineItem b = new BusLineItem();
        b.set(l, cityCode, 0, l.stations.size() - 1);
        return b;
    }

    protected void set(StandInData.Line l, String cityCode, int from, int to) {
        busLineId = l.id;
        busLineName = l.name;
        busLineType = l.type;
        originatingStation = l.from;
        terminalStation = l.to;
        firstBusTime = time(l.first);
        lastBusTime = time(l.last);
        basicPrice = l.price;
        this.cityCode = cityCode;
        float d = 0;
        for (int i = 0; i < l.stations.size(); i++) {
            StandInData.Station s = l.stations.get(i);
            busStations.add(new BusStationItem(s.id, s.name, s.point.copy()));
            if (i >= from && i <= to) {
                directionsCoordinates.add(s.point.copy());
                if (i > from) d += StandInData.distance(l.stations.get(i - 1).point, s.point);
            }
        }
        distance = d;
    }

    private static Date time(String hhmm) {
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).parse(hhmm);
        } catch (ParseException e) {
            return null;
        }
    }

    public String getBusLineId() {
        return busLineId;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public String getBusLineType() {
        return busLineType;
    }

    public String getOriginatingStation() {
        return originatingStation;
    }

    public String getTerminalStation() {
        return terminalStation;
    }

    public Date getFirstBusTime() {
        return firstBusTime;
    }

    public Date getLastBusTime() {
        return lastBusTime;
    }

    public float getDistance() {
        return distance;
    }

    public String getCityCode() {
        return cityCode;
    }

    public List<BusStationItem> getBusStations() {
        return busStations;
    }

    public List<LatLonPoint> getDirectionsCoordinates() {
        return directionsCoordinates;
    }

    @Override
    public String toString() {
        return busLineName;
    }
}
