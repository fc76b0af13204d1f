/*
 * Plain mutable holder for one line entry, every field a public String, including times and price.
 */
package com.fenvolin.busride.busline.api;

public class HistoryLinesData {
    public String lineId;
    public String lineName;
    public String startTime;
    public String endTime;
    public String price;
    public String startStation;
    public String endStation;
}
