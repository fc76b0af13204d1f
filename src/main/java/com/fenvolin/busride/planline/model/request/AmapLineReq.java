/*
 * Request body that adds one string field, amapId, to the common request fields it inherits.
 */
package com.fenvolin.busride.planline.model.request;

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
