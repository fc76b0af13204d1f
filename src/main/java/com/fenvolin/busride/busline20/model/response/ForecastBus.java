package com.fenvolin.busride.busline20.model.response;

public class ForecastBus implements java.io.Serializable {
    private String preTime;
    private String busOrder;
    private String arrived;

    public String getPreTime() {
        return preTime;
    }

    public void setPreTime(String preTime) {
        this.preTime = preTime;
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
}
