/*
 * Line detail response. Gson maps the JSON key lineDetailBaseDto to line and stopDetailList to
 * stations. Both fields are read-only here and stay null when their key is missing.
 */
package com.fenvolin.busride.busline.trafficplan.model.response;

import com.fenvolin.busride.busline.trafficplan.model.StationInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LineDetailModel {
    @SerializedName("lineDetailBaseDto")
    private Line line;
    @SerializedName("stopDetailList")
    private List<StationInfo> stations;

    public Line getLine() {
        return line;
    }

    public List<StationInfo> getStations() {
        return stations;
    }

    /**
     * Keeps only the line's id and number. Gson skips any other keys in that JSON object.
     */
    public static class Line {
        private String lineId;
        private String lineNum;

        public String getLineId() {
            return lineId;
        }

        public String getLineNum() {
            return lineNum;
        }
    }
}
