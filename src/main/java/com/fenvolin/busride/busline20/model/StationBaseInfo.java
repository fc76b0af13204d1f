/*
 * A Serializable station record that Gson fills from a reply: the JSON keys stopId and stopName
 * land in stationId and stationName, and latitude and longitude keep their names. Expose is on all
 * four fields, so a Gson set to skip fields without it still reads and writes each of them.
 */
package com.fenvolin.busride.busline20.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StationBaseInfo implements Serializable {
    @Expose
    @SerializedName("stopId")
    private String stationId;
    @Expose
    @SerializedName("stopName")
    private String stationName;
    /**
     * The coordinates are primitive doubles, so a reply that omits them leaves 0.0 here rather
     * than null.
     */
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
