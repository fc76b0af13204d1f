/*
 * Holds one coupon record as plain mutable fields with pass-through getters and setters, and no
 * validation or derived values. Amounts, descriptive text and the start and end times are all kept
 * as strings, so any number or date parsing is left to whoever reads them.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

public class CouponPopupResponse {

    private int id;
    private String appKey;
    private String couponId;
    private String couponName;
    private String couponKind;
    private String couponUnit;
    /**
     * Kept as a string rather than a number, so a value such as "5.00" stays exactly as given and
     * callers must parse it before any arithmetic.
     */
    private String faceValue;
    /**
     * Stays 0 when never set, as an int field; the code here gives no meaning to particular
     * values.
     */
    private int alwaysUseFlag;
    private String useDesc;
    /**
     * Stored as an unparsed string next to mockEndTime; nothing here checks its format or that it
     * comes before the end time.
     */
    private String mockStarTime;
    private String mockEndTime;
    /**
     * An int that defaults to 0 when unset; it is stored separately from the two time strings, and
     * no code here keeps it consistent with them.
     */
    private int mockEffectiveDays;
    private String themeIconUrl;

    public String getThemeIconUrl() {
        return themeIconUrl;
    }

    public void setThemeIconUrl(String themeIconUrl) {
        this.themeIconUrl = themeIconUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public String getCouponUnit() {
        return couponUnit;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public int getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    public void setAlwaysUseFlag(int alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    public String getMockStarTime() {
        return mockStarTime;
    }

    public void setMockStarTime(String mockStarTime) {
        this.mockStarTime = mockStarTime;
    }

    public String getMockEndTime() {
        return mockEndTime;
    }

    public void setMockEndTime(String mockEndTime) {
        this.mockEndTime = mockEndTime;
    }

    public int getMockEffectiveDays() {
        return mockEffectiveDays;
    }

    public void setMockEffectiveDays(int mockEffectiveDays) {
        this.mockEffectiveDays = mockEffectiveDays;
    }
}
