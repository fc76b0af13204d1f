/*
 * Adds one field, activityId, to the common request body. It stays null until setActivityId is
 * called.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class CouponBuyDetailRequestBody extends CommonRequestBody {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
