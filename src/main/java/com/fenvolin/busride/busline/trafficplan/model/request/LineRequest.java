/*
 * Request body adding a single lineCode string to the fields inherited from CommonRequestBody,
 * through a plain getter and setter.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class LineRequest extends CommonRequestBody {

    private String lineCode;

    public String getLineCode() {
        return lineCode;
    }

    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
}
