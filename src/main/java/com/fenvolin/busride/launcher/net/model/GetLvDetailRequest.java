/*
 * Request body that adds a single activetyId string, set through its setter, to the fields
 * inherited from CommonRequestBody.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GetLvDetailRequest extends CommonRequestBody {
    private String activetyId;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }


}
