/*
 * Request payload that adds a single String, activetyId, to the common request fields; it stays
 * null until set.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class ReceiveCouponRequestBody extends CommonRequestBody {
    private String activetyId;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }
}
