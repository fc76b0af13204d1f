/*
 * Request body adding a single amapId string to the fields inherited from CommonRequestBody, read
 * and written through plain accessors.
 */
package com.fenvolin.busride.busline.trafficplan.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class AmapLineReq extends CommonRequestBody {
    String amapId;


    public String getAmapId() {
        return amapId;
    }

    public void setAmapId(String amapId) {
        this.amapId = amapId;
    }
}
