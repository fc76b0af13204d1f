/*
 * Holds one predicted time string. It has no setter, so only reflection-based deserialization
 * fills it.
 */
package com.fenvolin.busride.busline20.model.response;

public class ForecastBus implements java.io.Serializable {
    private String preTime;

    public String getPreTime() {
        return preTime;
    }
}
