/*
 * Three string fields with getters only. With no setters or constructor, only reflection-based
 * deserialization can fill them.
 */
package com.fenvolin.busride.busline20.model.response;

public class LineBusInfo implements java.io.Serializable {
    private String busOrder;
    private String arrived;
    private String busType;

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
