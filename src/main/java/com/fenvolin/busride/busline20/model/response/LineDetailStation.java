/*
 * A stop on a line-detail view. Only stopNo and stopDesc come from JSON. The other fields have no
 * annotations and hold view state that callers set, such as the nearest and passed flags, bus
 * counts and predicted times. order is stored as an int but read and written as a String through
 * getOrder and setOrder.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.fenvolin.busride.busline20.model.StationBaseInfo;

public class LineDetailStation extends StationBaseInfo {
    /**
     * Read from JSON key stopNo as an int.
     */
    @Expose
    @SerializedName("stopNo")
    private int order;
    @Expose
    @SerializedName("stopDesc")
    private String stopDesc;

    /**
     * Unannotated, so after parsing this and the state fields below keep their defaults (false, 0
     * or null) until set.
     */
    private boolean nearest;

    private int leavedBusNum;

    private int arrivedBusNum;

    private String busTypeArrived;

    private String busTypeLeaved;

    private boolean passed;

    private boolean isRemind;

    /**
     * Kept apart from nearest, and neither setter changes the other flag.
     */
    private boolean realyNearest;

    /**
     * These start as empty strings rather than null, so reading them before any prediction is set
     * gives "".
     */
    private String firstBusPretime = "";
    private String secondBusPretime = "";

    /**
     * Returns order as decimal text: 7 gives "7", and a stop whose order was never set gives "0".
     */
    public String getOrder() {
        return String.valueOf(order);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, "" or "7a". "07" parses to 7, so
     * getOrder then returns "7".
     */
    public void setOrder(String order) {
        this.order = Integer.parseInt(order);
    }

    public String getStopDesc() {
        return stopDesc;
    }

    public void setStopDesc(String stopDesc) {
        this.stopDesc = stopDesc;
    }

    public boolean isNearest() {
        return nearest;
    }

    public void setNearest(boolean nearest) {
        this.nearest = nearest;
    }

    public int getLeavedBusNum() {
        return leavedBusNum;
    }

    public int getArrivedBusNum() {
        return arrivedBusNum;
    }

    public void setLeavedBusNum(int leavedBusNum) {
        this.leavedBusNum = leavedBusNum;
    }

    public void setArrivedBusNum(int arrivedBusNum) {
        this.arrivedBusNum = arrivedBusNum;
    }

    public boolean isPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public String getBusTypeArrived() {
        return busTypeArrived;
    }

    public void setBusTypeArrived(String busTypeArrived) {
        this.busTypeArrived = busTypeArrived;
    }

    public String getBusTypeLeaved() {
        return busTypeLeaved;
    }

    public void setBusTypeLeaved(String busTypeLeaved) {
        this.busTypeLeaved = busTypeLeaved;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public boolean isRealyNearest() {
        return realyNearest;
    }

    public void setRealyNearest(boolean realyNearest) {
        this.realyNearest = realyNearest;
    }

    public String getFirstBusPretime() {
        return firstBusPretime;
    }

    public void setFirstBusPretime(String firstBusPretime) {
        this.firstBusPretime = firstBusPretime;
    }

    public String getSecondBusPretime() {
        return secondBusPretime;
    }

    public void setSecondBusPretime(String secondBusPretime) {
        this.secondBusPretime = secondBusPretime;
    }
}
