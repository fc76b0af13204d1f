/*
 * A write-only pair of line id and station id, with setters and no getters.
 */
package com.fenvolin.busride.busline20.model.request;

public class FavoriteLine {
    private String lineId;
    private String stationId;

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
