/*
 * Serializable holder of one live bus record; every field is a private String with only a getter,
 * and nothing in the class sets them.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import java.io.Serializable;

public class BusLiveInfo implements Serializable {
    private String busId;
    private String busOrder;
    private String arrived;
    private String busType;

    public String getBusId() {
        return busId;
    }

    public String getBusOrder() {
        return busOrder;
    }

    public String getArrived() {
        return arrived;
    }

    public String getBusType() {
        return busType;
    }
}
