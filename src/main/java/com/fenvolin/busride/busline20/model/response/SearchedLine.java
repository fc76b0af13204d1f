/*
 * Serializable, read-only search result for one line: id, number, start and end station, start and
 * end time, and price, all as strings.
 */
package com.fenvolin.busride.busline20.model.response;

public class SearchedLine implements java.io.Serializable {
    private String lineId;
    private String lineNum;
    private String startStation;
    private String endStation;
    private String startTime;
    private String endTime;
    /**
     * Price is text, so any arithmetic on it needs parsing first.
     */
    private String price;

    public String getLineId() {
        return lineId;
    }

    public String getLineNum() {
        return lineNum;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }
}
