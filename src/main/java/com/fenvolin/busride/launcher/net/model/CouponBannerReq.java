/*
 * Request body that adds a single modelCode string to the fields inherited from CommonRequestBody.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CouponBannerReq extends CommonRequestBody {
    String modelCode;

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }
}
