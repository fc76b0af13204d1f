/*
 * A station near the user, with the lines serving it and the user's collected lines there.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.busride.busline20.model.StationBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class NearByStation extends StationBaseInfo {

    @Expose
    @SerializedName("lineList")
    private List<StationLineInfo> stationLines;
    /**
     * Filled from the JSON key f.
     */
    @Expose
    @SerializedName("f")
    private List<StationCollectedLineInfo> collectedLines;

    /**
     * Returns a new empty ArrayList when the field is null, so callers can loop without a null
     * check. Adding to that returned list does not store it in this object.
     */
    public List<StationLineInfo> getStationLines() {
        return stationLines == null ? new ArrayList<>() : stationLines;
    }

    public void setStationLines(List<StationLineInfo> stationLines) {
        this.stationLines = stationLines;
    }

    /**
     * Same null handling as getStationLines.
     */
    public List<StationCollectedLineInfo> getCollectedLines() {
        return collectedLines == null ? new ArrayList<>() : collectedLines;
    }

    public void setCollectedLines(List<StationCollectedLineInfo> collectedLines) {
        this.collectedLines = collectedLines;
    }
}
