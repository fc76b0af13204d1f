/*
 * Describes one coupon as a serializable bean that can sit in a card-package list through
 * CardItemData. Its only logic is getItemType, which always returns 13. Every other member stores
 * or returns a field with no checks, so strings may be null and ints start at 0 until set.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;

import java.io.Serializable;

public class BusinessCoupon implements CardItemData, Serializable {

    private String thirdExchangecode;
    private String couponId;
    private String userId;
    private String couponName;
    private String couponStatus;
    /**
     * effectiveTimes and remainTimes are kept apart, and nothing here keeps remainTimes at or
     * below effectiveTimes; both default to 0.
     */
    private int effectiveTimes;
    private int remainTimes;
    /**
     * iconUrl is stored as a string only; nothing here loads or checks it.
     */
    private String iconUrl;
    /**
     * amount and floorAmount are plain ints with no unit or range enforced here, and both read 0
     * when the source left them out.
     */
    private int amount;
    private int floorAmount;
    /**
     * Start and end times stay as strings: nothing here parses them or checks that the end comes
     * after the start.
     */
    private String startTime;
    private String endTime;
    private String templateId;
    private String appKey;
    private String couponVersion;
    private String couponCategory;
    /**
     * couponCategory, templateVeriType, codeType and templateKind are free strings; no value set
     * is checked here.
     */
    private String templateVeriType;
    private String codeType;
    private String useRule;
    private String templateKind;
    /**
     * The field, getter and setter share the spelling temlateDescription, so a rename must change
     * all three together, and any name-based mapping of this field changes with it.
     */
    private String temlateDescription;

    public String getThirdExchangecode() {
        return thirdExchangecode;
    }

    public void setThirdExchangecode(String thirdExchangecode) {
        this.thirdExchangecode = thirdExchangecode;
    }

    /**
     * The fixed type tag 13 separates this kind of item from CardInfoItem (11) and
     * CardPackageSpecialCard (23) when they share one list; changing it gives every coupon a
     * different tag.
     */
    @Override
    public int getItemType() {
        return 13;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(int effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getFloorAmount() {
        return floorAmount;
    }

    public void setFloorAmount(int floorAmount) {
        this.floorAmount = floorAmount;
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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCouponVersion() {
        return couponVersion;
    }

    public void setCouponVersion(String couponVersion) {
        this.couponVersion = couponVersion;
    }

    public String getCouponCategory() {
        return couponCategory;
    }

    public void setCouponCategory(String couponCategory) {
        this.couponCategory = couponCategory;
    }

    public String getTemplateVeriType() {
        return templateVeriType;
    }

    public void setTemplateVeriType(String templateVeriType) {
        this.templateVeriType = templateVeriType;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public String getUseRule() {
        return useRule;
    }

    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    public String getTemplateKind() {
        return templateKind;
    }

    public void setTemplateKind(String templateKind) {
        this.templateKind = templateKind;
    }

    public String getTemlateDescription() {
        return temlateDescription;
    }

    public void setTemlateDescription(String temlateDescription) {
        this.temlateDescription = temlateDescription;
    }
}
