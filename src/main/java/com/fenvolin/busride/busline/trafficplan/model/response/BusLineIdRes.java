/*
 * Serializable response holding one realLineId string; with no serialVersionUID declared, the JVM
 * computes one from the class shape.
 */
package com.fenvolin.busride.busline.trafficplan.model.response;

import java.io.Serializable;

public class BusLineIdRes implements Serializable {
String realLineId ;

    public String getRealLineId() {
        return realLineId;
    }

    public void setRealLineId(String realLineId) {
        this.realLineId = realLineId;
    }
}
