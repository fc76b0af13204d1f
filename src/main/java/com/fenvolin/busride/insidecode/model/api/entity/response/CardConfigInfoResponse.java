/*
 * Holds the card-pattern settings for a card: which of the two layouts is the default, plus the
 * prompt text and marker for each layout. Each field has a plain getter and setter, and nothing is
 * derived or checked, so any int or string set here is returned unchanged.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response;

public class CardConfigInfoResponse {
    // 默认卡样，1 后付费样式 2 储值卡样式
    private int defaultCardPattern;
    // 后付款提示语
    private String afterPayPatternCopy;
    // 储值卡提示语
    private String storePatternCopy;
    // 后付款支付无忧标识
    private String afterPayPatternIcon;
    // 储值卡支付无忧标识
    private String storePatternIcon;

    /**
     * Leaves defaultCardPattern at 0, which matches neither layout value, and leaves every string
     * null until the setters run.
     */
    public CardConfigInfoResponse(){}

    /**
     * Fills only the pattern and the two prompts, so both icon fields stay null. The pattern
     * values 1 and 2 line up with CardInfoItem.AFTER_PAY_PATTERN and CardInfoItem.STORE_PATTERN.
     */
    public CardConfigInfoResponse(int defaultCardPattern, String afterPayPatternCopy, String storePatternCopy) {
        this.defaultCardPattern = defaultCardPattern;
        this.afterPayPatternCopy = afterPayPatternCopy;
        this.storePatternCopy = storePatternCopy;
    }

    public int getDefaultCardPattern() {
        return defaultCardPattern;
    }

    public void setDefaultCardPattern(int defaultCardPattern) {
        this.defaultCardPattern = defaultCardPattern;
    }

    public String getAfterPayPatternCopy() {
        return afterPayPatternCopy;
    }

    public void setAfterPayPatternCopy(String afterPayPatternCopy) {
        this.afterPayPatternCopy = afterPayPatternCopy;
    }

    public String getStorePatternCopy() {
        return storePatternCopy;
    }

    public void setStorePatternCopy(String storePatternCopy) {
        this.storePatternCopy = storePatternCopy;
    }

    public String getAfterPayPatternIcon() {
        return afterPayPatternIcon;
    }

    public void setAfterPayPatternIcon(String afterPayPatternIcon) {
        this.afterPayPatternIcon = afterPayPatternIcon;
    }

    public String getStorePatternIcon() {
        return storePatternIcon;
    }

    public void setStorePatternIcon(String storePatternIcon) {
        this.storePatternIcon = storePatternIcon;
    }
}
