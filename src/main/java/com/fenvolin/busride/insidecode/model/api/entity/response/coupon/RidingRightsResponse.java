/*
 * Carries a boolean riding state and a free-form string; an instance that was never filled reports
 * false and null, and the getter is named isIsRiding to pair with setIsRiding.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

public class RidingRightsResponse {

    private boolean isRiding;
    private String customString;

    public void setIsRiding(boolean isRiding) {
        this.isRiding = isRiding;
    }

    public void setCustomString(String customString) {
        this.customString = customString;
    }

    public boolean isIsRiding() {
        return isRiding;
    }

    public String getCustomString() {
        return customString;
    }
}
