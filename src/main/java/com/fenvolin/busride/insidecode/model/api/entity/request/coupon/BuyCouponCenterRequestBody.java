/*
 * Adds one field, businessId, to the common request body. It stays null until setBusinessId is
 * called.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class BuyCouponCenterRequestBody extends CommonRequestBody {

    private String businessId;

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
