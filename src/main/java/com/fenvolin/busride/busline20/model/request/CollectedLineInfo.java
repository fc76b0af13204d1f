package com.fenvolin.busride.busline20.model.request;

public class CollectedLineInfo {
    private String lineId;
    private String stationId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
