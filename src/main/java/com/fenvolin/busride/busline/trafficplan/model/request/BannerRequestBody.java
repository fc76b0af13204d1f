/*
 * Request body adding a single modelCode string to the fields inherited from CommonRequestBody,
 * set and read through plain accessors.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class BannerRequestBody extends CommonRequestBody {
    private String modelCode;

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
