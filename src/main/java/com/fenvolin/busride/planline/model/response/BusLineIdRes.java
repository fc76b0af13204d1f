/*
 * Serializable response model holding a single string field, realLineId, with a plain getter and
 * setter.
 */
package com.fenvolin.busride.planline.model.response;

import java.io.Serializable;

public class BusLineIdRes implements Serializable {

    String realLineId;

    public String getRealLineId() {
        return realLineId;
    }

    public void setRealLineId(String realLineId) {
        this.realLineId = realLineId;
    }
}
