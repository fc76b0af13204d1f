/*
 * Card record of eight String fields that can travel both as an Android Parcelable and as
 * Serializable. writeToParcel and the Parcel constructor write and read the fields in the same
 * fixed order, and CREATOR is the hook the platform uses to rebuild instances from a Parcel. The
 * only constructor shown takes a Parcel and is protected.
 */
package com.fenvolin.busride.launcher.net.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SpecialCardInfo implements Parcelable, Serializable {
    private String couponName;
    private String cardType;
    private String couponStatus;
    private String appKey;
    private String startTime;
    private String iconUrl;
    private String endTime;
    private String couponId;
    /**
     * Static field required for Parcelable. createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of the given size whose slots are all null.
     */
    public static final Creator<SpecialCardInfo> CREATOR = new Creator<SpecialCardInfo>() {
        @Override
        public SpecialCardInfo createFromParcel(Parcel in) {
            return new SpecialCardInfo(in);
        }

        @Override
        public SpecialCardInfo[] newArray(int size) {
            return new SpecialCardInfo[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so reordering one side without the other shifts every value; for example, cardType
     * would receive couponName's text.
     */
    protected SpecialCardInfo(Parcel in) {
        couponName = in.readString();
        cardType = in.readString();
        couponStatus = in.readString();
        appKey = in.readString();
        startTime = in.readString();
        iconUrl = in.readString();
        endTime = in.readString();
        couponId = in.readString();
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCouponStatus() {
        return couponStatus;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCouponId() {
        return couponId;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order: couponName, cardType,
        // couponStatus, appKey, startTime, iconUrl, endTime, couponId. A new field has to be added
        // at the same position on both sides.
        dest.writeString(couponName);
        dest.writeString(cardType);
        dest.writeString(couponStatus);
        dest.writeString(appKey);
        dest.writeString(startTime);
        dest.writeString(iconUrl);
        dest.writeString(endTime);
        dest.writeString(couponId);
    }
}
