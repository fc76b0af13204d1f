/*
 * Describes one template entry with display strings, two counts, and start and end times held as
 * strings, using plain getters and setters without any checks.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import java.io.Serializable;

/**
 * Holds only String and int fields, so a whole instance can go through Java serialization without
 * extra handling.
 */
public class TemplateListItem implements Serializable {

    private String iconUrl;
    private String templateName;
    private String faceValueDesc;
    /**
     * Int counts default to 0 when unset, which the code here cannot tell apart from an explicit
     * zero.
     */
    private int effectiveTimes;
    private int couponQuantity;
    private String startTime;
    private String endTime;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public int getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(int effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public int getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(int couponQuantity) {
        this.couponQuantity = couponQuantity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
