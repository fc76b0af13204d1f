/*
 * Describes one special card as a serializable CardItemData item tagged 23 for the card-package
 * list. Gson SerializedName annotations map two JSON keys onto fields with other names. The only
 * logic, isGoldenCode and isTqrCode, compares the string channelId with "4" and "31".
 */
package com.fenvolin.busride.launcher.net.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;

import java.io.Serializable;
import java.util.List;

public class CardPackageSpecialCard implements CardItemData, Serializable {

    private String activetyId;
    private String activityName;
    private String applyArea;
    private String couponKind;
    /**
     * faceValue, faceValueDesc and the single- and multi-ticket face values are strings, so no
     * arithmetic or format check happens here.
     */
    private String faceValue;
    private String faceValueDesc;
    /**
     * The JSON key thumbIconUrl fills specialCardIconUrl; the Java field can be renamed freely,
     * but changing the annotation changes which key is read and written.
     */
    @SerializedName("thumbIconUrl")
    private String specialCardIconUrl;
    private String specialCardType;
    /**
     * The JSON key effectiveTimes is stored as surplusTimes, kept as a string with no number
     * parsing here.
     */
    @SerializedName("effectiveTimes")
    private String surplusTimes;
    private String singleTicketFaceValue;
    private String multiTicketFaceValue;
    /**
     * startTime and endTime stay as unparsed strings with no ordering check.
     */
    private String startTime;
    private String endTime;
    /**
     * useDesc is a list of strings kept as the source gave them; it may be null.
     */
    private List<String> useDesc;
    private String appKey;
    private String specialParamFlag;
    /**
     * channelId is a string here, unlike the int in CardInfoItem, so the checks below compare text
     * rather than numbers.
     */
    private String channelId;
    private String imageUrl;
    private String couponQuantity;


    /**
     * Tag 23 differs from CardInfoItem's 11 and BusinessCoupon's 13, letting mixed card-package
     * lists tell the kinds apart.
     */
    @Override
    public int getItemType() {
        return 23;
    }

    public String getActivetyId() {
        return activetyId;
    }

    public void setActivetyId(String activetyId) {
        this.activetyId = activetyId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getApplyArea() {
        return applyArea;
    }

    public void setApplyArea(String applyArea) {
        this.applyArea = applyArea;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCouponKind() {
        return couponKind;
    }

    public void setCouponKind(String couponKind) {
        this.couponKind = couponKind;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public String getSpecialCardType() {
        return specialCardType;
    }

    public void setSpecialCardType(String specialCardType) {
        this.specialCardType = specialCardType;
    }

    public String getSurplusTimes() {
        return surplusTimes;
    }

    public void setSurplusTimes(String surplusTimes) {
        this.surplusTimes = surplusTimes;
    }

    public String getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(String couponQuantity) {
        this.couponQuantity = couponQuantity;
    }

    public String getSpecialCardIconUrl() {
        return specialCardIconUrl;
    }

    public void setSpecialCardIconUrl(String specialCardIconUrl) {
        this.specialCardIconUrl = specialCardIconUrl;
    }

    public String getSingleTicketFaceValue() {
        return singleTicketFaceValue;
    }

    public void setSingleTicketFaceValue(String singleTicketFaceValue) {
        this.singleTicketFaceValue = singleTicketFaceValue;
    }

    public String getMultiTicketFaceValue() {
        return multiTicketFaceValue;
    }

    public void setMultiTicketFaceValue(String multiTicketFaceValue) {
        this.multiTicketFaceValue = multiTicketFaceValue;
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

    public List<String> getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(List<String> useDesc) {
        this.useDesc = useDesc;
    }

    public String getSpecialParamFlag() {
        return specialParamFlag;
    }

    public void setSpecialParamFlag(String specialParamFlag) {
        this.specialParamFlag = specialParamFlag;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * String.valueOf(4) yields "4", and TextUtils.equals is null-safe: "4" gives true, while null,
     * "04" or " 4" give false.
     */
    public boolean isGoldenCode() {
        return TextUtils.equals(channelId, String.valueOf(4));
    }

    /**
     * Same test against "31": "31" gives true and "031" false, and a channelId cannot pass both
     * checks.
     */
    public boolean isTqrCode() {
        return TextUtils.equals(channelId, String.valueOf(31));
    }

}
