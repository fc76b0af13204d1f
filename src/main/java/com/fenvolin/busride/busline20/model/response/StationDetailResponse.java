/*
 * Serializable station-detail reply holding the station under key stopDto and the lines calling
 * there under key lineList.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.busride.busline20.model.StationBaseInfo;

import java.io.Serializable;
import java.util.List;

public class StationDetailResponse implements Serializable {
    /**
     * Same key and element type as NearByStation's stationLines, but the getter here can return
     * null.
     */
    @SerializedName("lineList")
    private List<StationLineInfo> lines;

    /**
     * Declared as StationBaseInfo, so Gson builds that exact class and not a subclass.
     */
    @SerializedName("stopDto")
    private StationBaseInfo station;

    public StationBaseInfo getStation() {
        return station;
    }

    public void setStation(StationBaseInfo station) {
        this.station = station;
    }

    public List<StationLineInfo> getLines() {
        return lines;
    }

    public void setLines(List<StationLineInfo> lines) {
        this.lines = lines;
    }
}
