/*
 * Serializable holder of three private String fields, preTime, busOrder and arrived, read through
 * getters and never set in the class.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import java.io.Serializable;

public class ForecastBusInfo implements Serializable {
    private String preTime;
    private String busOrder;
    private String arrived;

    public String getPreTime() {
        return preTime;
    }

    public String getBusOrder() {
        return busOrder;
    }

    public String getArrived() {
        return arrived;
    }
}
