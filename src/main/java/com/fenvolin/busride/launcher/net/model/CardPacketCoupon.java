/*
 * Holds one coupon entry for the card package list as seventeen string fields, and can move
 * between Android components either as a Parcelable or through Java serialization. The Parcel
 * constructor and writeToParcel are a matched pair: both handle the same fields in the same order,
 * and the CREATOR uses that constructor to rebuild an instance. The as* helpers turn the coded
 * string fields into booleans by exact text comparison. getItemType reports a fixed type code to
 * CardItemData consumers.
 */
package com.fenvolin.busride.launcher.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;

import java.io.Serializable;

public class CardPacketCoupon implements Parcelable, CardItemData, Serializable {
    private String couponId;
    private String couponKind;
    /**
     * Stored as text rather than a number, so any code that calculates with the face value has to
     * parse it itself; an unset value is null, not zero.
     */
    private String faceValue;
    private String couponUnit;
    private String alwaysUseFlag;
    private String startTime;
    private String endTime;
    private String couponName;
    private String imageUrl;
    private String thumbIconUrl;
    private String themeIconUrl;
    /**
     * A separate field from thumbIconUrl above, with its own accessors and its own slot in the
     * parcel; nothing in this class copies one into the other.
     */
    private String thumIconUrl;
    private String useDesc;
    private String faceValueDesc;
    private String effectiveTimes;
    /**
     * Also a string, so a missing quantity reads back as null rather than 0.
     */
    private String couponQuantity;
    private String applyArea;

    /**
     * Leaves every field null until the setters fill them.
     */
    public CardPacketCoupon() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them. Parcel strings carry
     * no names, so a read moved, added or removed without the matching write shifts every later
     * value into the wrong field.
     */
    protected CardPacketCoupon(Parcel in) {
        couponId = in.readString();
        couponKind = in.readString();
        faceValue = in.readString();
        couponUnit = in.readString();
        alwaysUseFlag = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        couponName = in.readString();
        imageUrl = in.readString();
        thumbIconUrl = in.readString();
        themeIconUrl = in.readString();
        thumIconUrl = in.readString();
        useDesc = in.readString();
        faceValueDesc = in.readString();
        effectiveTimes = in.readString();
        couponQuantity = in.readString();
        applyArea = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the format the Parcel constructor expects, couponId first and
        // applyArea last. A null field is written as a null string and reads back as null.
        dest.writeString(couponId);
        dest.writeString(couponKind);
        dest.writeString(faceValue);
        dest.writeString(couponUnit);
        dest.writeString(alwaysUseFlag);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(couponName);
        dest.writeString(imageUrl);
        dest.writeString(thumbIconUrl);
        dest.writeString(themeIconUrl);
        dest.writeString(thumIconUrl);
        dest.writeString(useDesc);
        dest.writeString(faceValueDesc);
        dest.writeString(effectiveTimes);
        dest.writeString(couponQuantity);
        dest.writeString(applyArea);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the contents flag is 0.
        return 0;
    }

    @Override
    public int getItemType() {
        // Returns the fixed code 12, the same value CardPacketCouponNew returns, so code that
        // switches on getItemType treats both classes as the same kind of item.
        return 12;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * 优惠券类型，3-立减，4-折扣
     *
     * @return
     */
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

    public String getAlwaysUseFlag() {
        return alwaysUseFlag;
    }

    public void setAlwaysUseFlag(String alwaysUseFlag) {
        this.alwaysUseFlag = alwaysUseFlag;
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

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getThumbIconUrl() {
        return thumbIconUrl;
    }

    public void setThumbIconUrl(String thumbIconUrl) {
        this.thumbIconUrl = thumbIconUrl;
    }

    public String getUseDesc() {
        return useDesc;
    }

    public void setUseDesc(String useDesc) {
        this.useDesc = useDesc;
    }

    /**
     * 是否为折扣类型
     *
     * @return
     */
    public boolean asDiscount() {
        // TextUtils.equals accepts null. A coupon with no couponKind, or with any value other than
        // "3" or "4", makes both this and asDiscountMoney return false.
        return TextUtils.equals("4", couponKind);
    }

    /**
     * 是否为立减类型
     *
     * @return
     */
    public boolean asDiscountMoney() {
        // Matches only the exact text "3"; for example "03" or " 3" gives false.
        return TextUtils.equals("3", couponKind);
    }

    /**
     * 是否为永久优惠券，1-永久优惠券
     *
     * @return
     */
    public boolean asAlwaysAvailable() {
        // Only the exact string "1" gives true; null, "01" or " 1" all give false.
        return TextUtils.equals("1", alwaysUseFlag);
    }

    /**
     * 面额单位
     *
     * @return
     */
    public String getCouponUnit() {
        return couponUnit;
    }

    public void setCouponUnit(String couponUnit) {
        this.couponUnit = couponUnit;
    }

    public String getFaceValueDesc() {
        return faceValueDesc;
    }

    public void setFaceValueDesc(String faceValueDesc) {
        this.faceValueDesc = faceValueDesc;
    }

    public String getEffectiveTimes() {
        return effectiveTimes;
    }

    public void setEffectiveTimes(String effectiveTimes) {
        this.effectiveTimes = effectiveTimes;
    }

    public String getCouponQuantity() {
        return couponQuantity;
    }

    public void setCouponQuantity(String couponQuantity) {
        this.couponQuantity = couponQuantity;
    }

    public String getApplyArea() {
        return applyArea;
    }

    public void setApplyArea(String applyArea) {
        this.applyArea = applyArea;
    }

    public String getThemeIconUrl() {
        return themeIconUrl;
    }

    public void setThemeIconUrl(String themeIconUrl) {
        this.themeIconUrl = themeIconUrl;
    }

    public String getThumIconUrl() {
        return thumIconUrl;
    }

    public void setThumIconUrl(String thumIconUrl) {
        this.thumIconUrl = thumIconUrl;
    }

    /**
     * Required by the Parcelable contract: createFromParcel hands the parcel to the protected
     * constructor, and newArray only allocates an array whose slots are all null.
     */
    public static final Creator<CardPacketCoupon> CREATOR = new Creator<CardPacketCoupon>() {
        @Override
        public CardPacketCoupon createFromParcel(Parcel in) {
            return new CardPacketCoupon(in);
        }

        @Override
        public CardPacketCoupon[] newArray(int size) {
            return new CardPacketCoupon[size];
        }
    };
}
