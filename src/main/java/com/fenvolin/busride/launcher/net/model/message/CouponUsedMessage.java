/*
 * Holds a coupon-used message on top of HomeMessage: body text, a note, a jump URL and the
 * surplusTimes string, through plain accessors that store and return values as given.
 */
package com.fenvolin.busride.launcher.net.model.message;

public class CouponUsedMessage extends HomeMessage {
    private String showBody;
    private String showBodyNote;
    private String jumpUrl;
    /**
     * Kept as text, so any caller that needs a number must parse it; unset reads as null.
     */
    private String surplusTimes;

    public String getShowBody() {
        return showBody;
    }

    public void setShowBody(String showBody) {
        this.showBody = showBody;
    }

    public String getShowBodyNote() {
        return showBodyNote;
    }

    public void setShowBodyNote(String showBodyNote) {
        this.showBodyNote = showBodyNote;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(String surplusTimes) {
        this.surplusTimes = surplusTimes;
    }
}
