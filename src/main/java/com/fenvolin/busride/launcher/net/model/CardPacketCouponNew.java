/*
 * Carries one coupon record for the card package list as a plain bean, with amounts and use counts
 * held as ints and the other values as strings. It implements CardItemData and Serializable but
 * not Parcelable, so it crosses component boundaries only through Java serialization. Every setter
 * stores its argument unchanged and every getter returns the stored field. The only member with
 * fixed logic is getItemType, which returns a constant.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;

import java.io.Serializable;

/**
 * Shares couponId, couponName, startTime, endTime and effectiveTimes with CardPacketCoupon, but
 * here effectiveTimes is an int instead of a string. There is also no couponKind to test for
 * discount or fixed-amount cuts. Because it has no parcel code, field order in this class has no
 * effect on behaviour.
 */
public class CardPacketCouponNew implements CardItemData, Serializable {

    /**
     * 优惠券Id
     */
    private String couponId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 优惠券名称
     */
    private String couponName;

    /**
     * 券码所在券状态
     */
    private String couponStatus;

    /**
     * 优惠券有效次数
     */
    private int effectiveTimes;

    /**
     * 优惠券剩余有效次数
     */
    private int remainTimes;

    /**
     * 优惠券图标
     */
    private String iconUrl;

    /**
     * 优惠券面额
     */
    private int amount;

    /**
     * 优惠券满减阈值
     */
    private int floorAmount;

    /**
     * 有效起始时间
     */
    private String startTime;


    /**
     * 有效结束时间
     */
    private String endTime;

    /**
     * 模板ID
     */
    private String templateId;

    /**
     * 应用Key
     */
    private String appKey;

    /**
     * 优惠券版本号
     */
    private String couponVersion;

    /**
     * 优惠券类别
     */
    private String couponCategory;

    /**
     * 券是否有校验
     */
    private String templateVeriType;

    /**
     * 券码类型
     */
    private String codeType;

    /**
     * 用券规则
     */
    private String useRule;

    /**
     * 模板描述
     */
    private String temlateDescription;
    /**
     * 模板类型
     */
    private String templateKind;

    /**
     * Unlike the other fields it has no Javadoc, and no other member of this class reads it; it is
     * only stored and returned by its two accessors.
     */
    private String thirdExchangecode;

    public String getThirdExchangecode() {
        return thirdExchangecode;
    }

    public void setThirdExchangecode(String thirdExchangecode) {
        this.thirdExchangecode = thirdExchangecode;
    }

    @Override
    public int getItemType() {
        // Returns the same constant 12 as CardPacketCoupon, while CardPacketSpecialCardNew returns
        // 23. Any code that branches on getItemType therefore handles this class and the older
        // coupon class in one branch.
        return 12;
    }


    /**
     * 优惠券Id
     *
     * @return
     */
    public String getCouponId() {
        return couponId;
    }

    /**
     * 优惠券Id
     *
     * @param couponId
     */
    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * 用户ID
     *
     * @return
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 用户ID
     *
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 优惠券名称
     *
     * @return
     */
    public String getCouponName() {
        return couponName;
    }

    /**
     * 优惠券名称
     *
     * @param couponName
     */
    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    /**
     * 券码所在券状态
     *
     * @return
     */
    public String getCouponStatus() {
        return couponStatus;
    }

    /**
     * 券码所在券状态
     *
     * @param couponStatus
     */
    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * 优惠券有效次数
     *
     * @return
     */
    public int getEffectiveTimes() {
        // Returns 0 when the field was never set, because Java initialises int fields to zero. A
        // zero here cannot be told apart from a missing value.
        return effectiveTimes;
    }

    /**
     * 优惠券有效次数
     *
     * @param effectiveTimes
     */
    public void setEffectiveTimes(int effectiveTimes) {
        // No range check is made; a negative count, or one smaller than remainTimes, is stored as
        // given.
        this.effectiveTimes = effectiveTimes;
    }

    /**
     * 优惠券剩余有效次数
     *
     * @return
     */
    public int getRemainTimes() {
        // Same zero default as effectiveTimes when never set.
        return remainTimes;
    }

    /**
     * 优惠券剩余有效次数
     *
     * @param remainTimes
     */
    public void setRemainTimes(int remainTimes) {
        // Kept independently of effectiveTimes: nothing in this class decrements it or holds it
        // between 0 and effectiveTimes. Any such limit must be kept by the code that calls this
        // setter.
        this.remainTimes = remainTimes;
    }

    /**
     * 优惠券图标
     *
     * @return
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 优惠券图标
     *
     * @param iconUrl
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 优惠券面额
     *
     * @return
     */
    public int getAmount() {
        // An int, so an amount that was never set reads back as 0 rather than null.
        return amount;
    }

    /**
     * 优惠券面额
     *
     * @param amount
     */
    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * 优惠券满减阈值
     *
     * @return
     */
    public int getFloorAmount() {
        return floorAmount;
    }

    /**
     * 优惠券满减阈值
     *
     * @param floorAmount
     */
    public void setFloorAmount(int floorAmount) {
        // The two amounts are never compared inside this class. For example, an amount of 5 with a
        // floorAmount of 3 is stored exactly as given.
        this.floorAmount = floorAmount;
    }

    /**
     * 有效起始时间
     *
     * @return
     */
    public String getStartTime() {
        // Start and end times are raw strings with no parsing or format check here, so nothing
        // enforces that startTime comes before endTime.
        return startTime;
    }

    /**
     * 有效起始时间
     *
     * @param startTime
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * 有效结束时间
     *
     * @return
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * 有效结束时间
     *
     * @param endTime
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * 模板ID
     *
     * @return
     */
    public String getTemplateId() {
        return templateId;
    }

    /**
     * 模板ID
     *
     * @param templateId
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * 应用Key
     *
     * @return
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 应用Key
     *
     * @param appKey
     */
    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * 优惠券版本号
     *
     * @return
     */
    public String getCouponVersion() {
        return couponVersion;
    }

    /**
     * 优惠券版本号
     *
     * @param couponVersion
     */
    public void setCouponVersion(String couponVersion) {
        this.couponVersion = couponVersion;
    }

    /**
     * 优惠券类别
     *
     * @return
     */
    public String getCouponCategory() {
        return couponCategory;
    }

    /**
     * 优惠券类别
     *
     * @param couponCategory
     */
    public void setCouponCategory(String couponCategory) {
        this.couponCategory = couponCategory;
    }

    /**
     * 券是否有校验
     *
     * @return
     */
    public String getTemplateVeriType() {
        return templateVeriType;
    }

    /**
     * 券是否有校验
     *
     * @param templateVeriType
     */
    public void setTemplateVeriType(String templateVeriType) {
        this.templateVeriType = templateVeriType;
    }

    /**
     * 券码类型
     *
     * @return
     */
    public String getCodeType() {
        // This class offers no helper that tests codeType. Any check for a particular code type
        // has to compare the returned string, which may be null.
        return codeType;
    }

    /**
     * 券码类型
     *
     * @param codeType
     */
    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    /**
     * 用券规则
     *
     * @return
     */
    public String getUseRule() {
        return useRule;
    }

    /**
     * 用券规则
     *
     * @param useRule
     */
    public void setUseRule(String useRule) {
        this.useRule = useRule;
    }

    /**
     * 模板类型
     */
    public String getTemplateKind() {
        // Declared after temlateDescription but accessed first; the ordering has no effect because
        // this class has no parcel code.
        return templateKind;
    }

    /**
     * 模板类型
     */
    public void setTemplateKind(String templateKind) {
        this.templateKind = templateKind;
    }

    /**
     * 模板描述
     *
     * @return
     */
    public String getTemlateDescription() {
        return temlateDescription;
    }

    /**
     * 模板描述
     *
     * @param temlateDescription
     */
    public void setTemlateDescription(String temlateDescription) {
        this.temlateDescription = temlateDescription;
    }
}
