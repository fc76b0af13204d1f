/*
 * Holds a single activity id, kept in activetyId, in a bean extending CommonRequestBody; it is
 * null until setActivetyId runs.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class BuyCouponDetailRequestBody extends CommonRequestBody {

    /**
     * 活动Id
     */
    private String activetyId;

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }
}
