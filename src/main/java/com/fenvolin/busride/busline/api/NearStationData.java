/*
 * Holds one nearby station with its position, name, distance, line summary, per-line details and a
 * display flag. Fields are private and are read or written only through plain accessors, so
 * nothing is checked or derived here. Coordinates are doubles, while distance stays a string.
 */
package com.fenvolin.busride.busline.api;

import java.util.List;

public class NearStationData {
    private double longitude;
    private String stationName;
    private String distance;
    private String lines;
    private String stationId;
    private double latitude;
    /**
     * This is null until it is set, and the getter returns this same list reference, so changes
     * made through it are seen here.
     */
    private List<StationLineInfoData> stationLineInfoDataList;
    /**
     * This starts false and changes only through setShowAll.
     */
    private boolean showAll = false;

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public List<StationLineInfoData> getStationLineInfoDataList() {
        return stationLineInfoDataList;
    }

    public void setStationLineInfoDataList(List<StationLineInfoData> stationLineInfoDataList) {
        this.stationLineInfoDataList = stationLineInfoDataList;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLines() {
        return lines;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
