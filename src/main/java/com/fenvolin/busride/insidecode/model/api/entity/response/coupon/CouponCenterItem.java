/*
 * Holds one coupon-centre entry: an image URL, an activity name and id, a preferential and an
 * original price, and a sold-out flag, read and written through plain accessors with no checks or
 * derived values.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class CouponCenterItem implements Serializable {

    private String imageUrl;

    private String activityName;

    /**
     * Both prices are Strings, so comparing them or computing a discount means parsing them first.
     */
    private String preferentialPrice;

    private String originalPrice;

    private String activityId;

    /**
     * A primitive boolean, so a fresh item reads as not sold out until setSoldOut(true) is called.
     */
    private boolean soldOut;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public boolean isSoldOut() {
        return soldOut;
    }

    public void setSoldOut(boolean soldOut) {
        this.soldOut = soldOut;
    }
}
