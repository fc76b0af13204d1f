/*
 * Holds a coupon activity's purchase detail, mostly as strings. Prices and the buy limit are kept
 * as unparsed text. Besides plain getters and setters, two methods turn the string flags buyFlag
 * and sellOutFlag into booleans by comparing them with "1".
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class CouponDetail implements Serializable {
    private String activityName;
    private String discountDesc;
    /**
     * Both prices and salePriceDesc are strings, so any arithmetic needs parsing in the caller,
     * which must handle null or non-numeric text itself.
     */
    private String originalPrice;
    private String preferentialPrice;
    private String salePriceDesc;
    private List<String> imageList;
    private String activityBroadcast;
    /**
     * A String, so a numeric limit must be parsed by the caller; nothing here checks it.
     */
    private String buyNumberLimit;
    private String buyFlag;
    private String advImageUrl;
    private String sellOutFlag;
    private String buyAgreementUrl;
    /**
     * Every list here is stored and returned by reference without copying, and stays null until
     * its setter runs.
     */
    private List<String> buyNoteList;
    private List<TemplateListItem> singleTemplateList;
    private List<CouponPayChannelListItem> payChannelList;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public String getActivityBroadcast() {
        return activityBroadcast;
    }

    public void setActivityBroadcast(String activityBroadcast) {
        this.activityBroadcast = activityBroadcast;
    }

    public List<String> getBuyNoteList() {
        return buyNoteList;
    }

    public void setBuyNoteList(List<String> buyNoteList) {
        this.buyNoteList = buyNoteList;
    }

    public String getBuyNumberLimit() {
        return buyNumberLimit;
    }

    public void setBuyNumberLimit(String buyNumberLimit) {
        this.buyNumberLimit = buyNumberLimit;
    }

    public String getBuyFlag() {
        return buyFlag;
    }

    public void setBuyFlag(String buyFlag) {
        this.buyFlag = buyFlag;
    }

    public String getAdvImageUrl() {
        return advImageUrl;
    }

    public void setAdvImageUrl(String advImageUrl) {
        this.advImageUrl = advImageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public String getSellOutFlag() {
        return sellOutFlag;
    }

    public void setSellOutFlag(String sellOutFlag) {
        this.sellOutFlag = sellOutFlag;
    }

    public List<TemplateListItem> getSingleTemplateList() {
        return singleTemplateList;
    }

    public void setSingleTemplateList(List<TemplateListItem> singleTemplateList) {
        this.singleTemplateList = singleTemplateList;
    }

    public List<CouponPayChannelListItem> getPayChannelList() {
        return payChannelList;
    }

    public void setPayChannelList(List<CouponPayChannelListItem> payChannelList) {
        this.payChannelList = payChannelList;
    }

    public String getSalePriceDesc() {
        return salePriceDesc;
    }

    public void setSalePriceDesc(String salePriceDesc) {
        this.salePriceDesc = salePriceDesc;
    }

    public String getBuyAgreementUrl() {
        return buyAgreementUrl;
    }

    public void setBuyAgreementUrl(String buyAgreementUrl) {
        this.buyAgreementUrl = buyAgreementUrl;
    }

    /**
     * TextUtils.equals is null-safe, so this is true only when buyFlag is exactly "1"; null, "",
     * "0" or " 1" all give false. It is independent of isSellOut, so both can be true at once and
     * the caller decides which one wins.
     */
    public boolean canBuy() {
        return TextUtils.equals(buyFlag, "1");
    }

    /**
     * Applies the same rule to sellOutFlag: only the exact string "1" means sold out, and a null
     * or missing flag reads as not sold out.
     */
    public boolean isSellOut() {
        return TextUtils.equals(sellOutFlag, "1");
    }
}
