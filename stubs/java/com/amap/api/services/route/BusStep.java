// Stand-in for AMap's com.amap.api.services.route.BusStep (AMap search SDK, not served): a walk, then the line ridden (none on the last step).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BusStep implements Parcelable, Serializable {
    private RouteBusWalkItem walk;
    private final List<RouteBusLineItem> busLines = new ArrayList<>();
    private Doorway entrance;
    private Doorway exit;
    private RouteRailwayItem railway;
    private TaxiItem taxi;

    public BusStep() {
    }

    public BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine) {
        this.walk = walk;
        if (busLine != null) busLines.add(busLine);
    }

    public void setWalk(RouteBusWalkItem walk) {
        this.walk = walk;
    }

    public void setBusLine(RouteBusLineItem busLine) {
        busLines.clear();
        if (busLine != null) busLines.add(busLine);
    }

    public void setEntrance(Doorway entrance) {
        this.entrance = entrance;
    }

    public void setExit(Doorway exit) {
        this.exit = exit;
    }

    public void setRailway(RouteRailwayItem railway) {
        this.railway = railway;
    }

    public void setTaxi(TaxiItem taxi) {
        this.taxi = taxi;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    /** The first of the lines that serve this step, or null. */
    public RouteBusLineItem getBusLine() {
        return busLines.isEmpty() ? null : busLines.get(0);
    }

    public List<RouteBusLineItem> getBusLines() {
        return busLines;
    }

    public Doorway getEntrance() {
        return entrance;
    }

    public Doorway getExit() {
        return exit;
    }

    public RouteRailwayItem getRailway() {
        return railway;
    }

    public TaxiItem getTaxi() {
        return taxi;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<BusStep> CREATOR = new Creator<BusStep>() {
        public BusStep createFromParcel(Parcel in) {
            return (BusStep) in.readSerializable();
        }

        public BusStep[] newArray(int size) {
            return new BusStep[size];
        }
    };
}
