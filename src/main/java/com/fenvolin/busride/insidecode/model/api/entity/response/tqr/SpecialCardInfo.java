/*
 * Holds one special card entry: an open status, a content text, a card type, an end time, a title,
 * an icon URL and a coupon id, read and written through plain accessors.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.tqr;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class SpecialCardInfo implements Serializable {

    /**
     * openStatus is a String, so callers compare it as text, not as a number or boolean.
     */
    private String openStatus;

    private String content;

    private String cardType;

    /**
     * endTime stays unparsed text; any comparison with the current time needs parsing first.
     */
    private String endTime;

    private String title;

    private String iconUrl;

    private String couponId;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
