package com.fenvolin.busride.busline20.model.response;

public class BusLive implements java.io.Serializable {
    private String busId;
    private String busOrder;
    private String arrived;
    private String busType;

    public String getBusId() {
        return busId;
    }

    public void setBusId(String busId) {
        this.busId = busId;
    }

    public String getBusOrder() {
        return busOrder;
    }

    public void setBusOrder(String busOrder) {
        this.busOrder = busOrder;
    }

    public String getArrived() {
        return arrived;
    }

    public void setArrived(String arrived) {
        this.arrived = arrived;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }
}
