/*
 * Gson model of a line-detail reply, made of the line, its stop list and its bus entries. Each
 * comes from the key given in @SerializedName.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDetailResponse {
    @SerializedName("lineDetailBaseDto")
    private LineDetailLine line;
    @SerializedName("stopDetailList")
    private List<LineDetailStation> stations;

    @SerializedName("lineBusDtoList")
    private List<LineBusInfo> busInfoList;

    public LineDetailLine getLine() {
        return line;
    }

    public void setLine(LineDetailLine line) {
        this.line = line;
    }

    public List<LineDetailStation> getStations() {
        return stations;
    }

    public void setStations(List<LineDetailStation> stations) {
        this.stations = stations;
    }

    /**
     * The accessor name differs from both the field busInfoList and its key lineBusDtoList.
     */
    public List<LineBusInfo> getBusInfo() {
        return busInfoList;
    }

    public void setBusInfo(List<LineBusInfo> busInfoList) {
        this.busInfoList = busInfoList;
    }
}
