/*
 * Describes one card in the card package and moves it between Android components as a Parcelable,
 * while also being Serializable and tagged 11 through CardItemData. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, including the nested
 * CouponInfo and the special-card list, or every later field is read shifted. A few derived checks
 * read the stored fields: channelId 4 or 31 picks the gold or Tqr kind, cardStatus 1 or 2 counts
 * as received, and a couponInfo.specialCardType of "2" marks a month card.
 */
package com.fenvolin.busride.launcher.net.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenvolin.busride.launcher.model.cardpackage.CardItemData;

import java.io.Serializable;
import java.util.List;

public class CardInfoItem implements Parcelable, CardItemData, Serializable {
    /**
     * 启用状态 0-未领取；1-启用；2-禁用；3-作废；黄金本地卡特殊处理
     */
    public static final int NO_RECEIVE = 0; //0-未领取
    public static final int ENABLE = 1; //1-启用
    public static final int DISABLE = 2; //2-禁用
    public static final int REVOKE = 3; //3-作废
    /**
     * GOLD_LOCAL_NORMAL_CARD shares the value 0 with NO_RECEIVE, so a status of 0 alone cannot
     * tell which meaning applies; the caller must know which case it is reading.
     */
    public static final int GOLD_LOCAL_NORMAL_CARD = 0; //黄金本地卡特殊处理普通卡
    /**
     * Value 4 lies outside the 0 to 3 range of the other states, and hasReceiveCard returns false
     * for it.
     */
    public static final int GOLD_LOCAL_SPECIAL_CARD = 4; //4-黄金本地卡特殊处理专属卡

    private String xiaomaCardId;
    private String appId;
    private String appKey;
    //公交、金融IC卡
    private String cardType;
    //卡片卡号
    private String cardNo;
    //卡片名称
    private String cardName;
    //区域CODE
    private String cityCode;
    /**
     * cardStatus holds one of the constants above and drives hasReceiveCard; codeStatus is stored
     * and parceled but read by nothing in this class.
     */
    private int cardStatus;
    private int codeStatus;
    private String areaShort;
    private String cityName;
    /**
     * channelId is an int here, compared against 4 and 31 by asGoldCard and asTqrCard.
     */
    private int channelId;
    private String cardImage;
    private String iconUrl;
    // 公司编号
    private String companyNum;
    // 公司名称
    private String companyName;

    private String needCertification;
    private String needDeposit;
    private String configureDepositValue;
    private int defaultCardPattern;//1: 电子券模式; 2:储值账户模式
    private String afterPayPatternCopy;
    private String storePatternCopy;
    private CouponInfo couponInfo;
    private String afterPayPatternIcon;
    private String storePatternIcon;
    private int goldCustZone;//1-专属
    /**
     * version starts at 0 for objects built with the no-arg constructor, but a copy rebuilt from a
     * Parcel takes whatever value was written.
     */
    private int version = 0;

    /**
     * The list is written with writeList and read back with readArrayList, so a copy rebuilt from
     * a Parcel holds an ArrayList even if the original used another List type.
     */
    private List<SpecialCardInfo> specialCardList;


    /**
     * Leaves strings, couponInfo and specialCardList null and every int at 0, so asGoldCard,
     * asTqrCard, hasReceiveCard and asMonthCardType all give false until fields are set.
     */
    public CardInfoItem() {
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other makes every following read return the wrong data.
     */
    protected CardInfoItem(Parcel in) {
        xiaomaCardId = in.readString();
        appId = in.readString();
        appKey = in.readString();
        cardType = in.readString();
        cardNo = in.readString();
        cardName = in.readString();
        cityCode = in.readString();
        cardStatus = in.readInt();
        codeStatus = in.readInt();
        areaShort = in.readString();
        cityName = in.readString();
        channelId = in.readInt();
        cardImage = in.readString();
        iconUrl = in.readString();
        companyNum = in.readString();
        companyName = in.readString();
        needCertification = in.readString();
        needDeposit = in.readString();
        configureDepositValue = in.readString();
        defaultCardPattern = in.readInt();
        afterPayPatternCopy = in.readString();
        storePatternCopy = in.readString();
        // The CouponInfo class loader is passed so the nested object can be rebuilt; a null
        // written for couponInfo comes back as null.
        couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        afterPayPatternIcon = in.readString();
        storePatternIcon = in.readString();
        goldCustZone = in.readInt();
        version = in.readInt();
        // readArrayList rebuilds the elements with the SpecialCardInfo class loader and returns a
        // raw list that is assigned to the typed field unchecked.
        specialCardList = in.readArrayList(SpecialCardInfo.class.getClassLoader());
    }

    /**
     * Android finds this static field by name to rebuild cards from a Parcel; newArray only
     * allocates, leaving every slot null.
     */
    public static final Creator<CardInfoItem> CREATOR = new Creator<CardInfoItem>() {
        @Override
        public CardInfoItem createFromParcel(Parcel in) {
            return new CardInfoItem(in);
        }

        @Override
        public CardInfoItem[] newArray(int size) {
            return new CardInfoItem[size];
        }
    };

    public String getXiaomaCardId() {
        return xiaomaCardId;
    }

    public void setXiaomaCardId(String xiaomaCardId) {
        this.xiaomaCardId = xiaomaCardId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getCodeStatus() {
        return codeStatus;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public String getAreaShort() {
        return areaShort;
    }

    public void setAreaShort(String areaShort) {
        this.areaShort = areaShort;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getNeedCertification() {
        return needCertification;
    }

    public void setNeedCertification(String needCertification) {
        this.needCertification = needCertification;
    }

    public String getNeedDeposit() {
        return needDeposit;
    }

    public void setNeedDeposit(String needDeposit) {
        this.needDeposit = needDeposit;
    }

    public String getConfigureDepositValue() {
        return configureDepositValue;
    }

    public void setConfigureDepositValue(String configureDepositValue) {
        this.configureDepositValue = configureDepositValue;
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

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * True only when channelId is exactly 4: for example 4 gives true and 31 gives false.
     */
    public boolean asGoldCard() {
        return channelId == 4;
    }

    /**
     * True only when channelId is exactly 31; a card cannot pass both this and asGoldCard, since
     * the two need different values.
     */
    public boolean asTqrCard() {
        return channelId == 31;
    }

    /**
     * Counts a card as received when it is enabled or disabled; statuses 0 (NO_RECEIVE), 3
     * (REVOKE) and 4 (GOLD_LOCAL_SPECIAL_CARD) all give false.
     */
    public boolean hasReceiveCard() {
        return cardStatus == ENABLE || cardStatus == DISABLE;
    }

    /**
     * Fixed tag 11 marks this type among CardItemData items; BusinessCoupon uses 13 and
     * CardPackageSpecialCard 23.
     */
    @Override public int getItemType() {
        return 11;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xiaomaCardId);
        dest.writeString(appId);
        dest.writeString(appKey);
        dest.writeString(cardType);
        dest.writeString(cardNo);
        dest.writeString(cardName);
        dest.writeString(cityCode);
        dest.writeInt(cardStatus);
        dest.writeInt(codeStatus);
        dest.writeString(areaShort);
        dest.writeString(cityName);
        dest.writeInt(channelId);
        dest.writeString(cardImage);
        dest.writeString(iconUrl);
        dest.writeString(companyNum);
        dest.writeString(companyName);
        dest.writeString(needCertification);
        dest.writeString(needDeposit);
        dest.writeString(configureDepositValue);
        dest.writeInt(defaultCardPattern);
        dest.writeString(afterPayPatternCopy);
        dest.writeString(storePatternCopy);
        // writeParcelable writes the class name before the content, and writes a null marker when
        // couponInfo is null, so the reader gets null back.
        dest.writeParcelable(couponInfo,flags);
        dest.writeString(afterPayPatternIcon);
        dest.writeString(storePatternIcon);
        dest.writeInt(goldCustZone);
        dest.writeInt(version);
        // writeList writes each SpecialCardInfo through Parcel's generic value writer, so the
        // element type must be one Parcel can write; a null list is written as a null marker.
        dest.writeList(specialCardList);
    }

    /**
     * Returns false when couponInfo is missing; otherwise compares specialCardType with "2"
     * null-safely, so "2" gives true while "1" or a null type gives false.
     */
    public boolean asMonthCardType() {
        if (couponInfo == null) {
            return false;
        } else {
            return TextUtils.equals(couponInfo.specialCardType,"2");
        }
    }

    public int getGoldCustZone() {
        return goldCustZone;
    }

    public void setGoldCustZone(int goldCustZone) {
        this.goldCustZone = goldCustZone;
    }

    public List<SpecialCardInfo> getSpecialCardList() {
        return specialCardList;
    }

    public void setSpecialCardList(List<SpecialCardInfo> specialCardList) {
        this.specialCardList = specialCardList;
    }

    /**
     * Nested coupon data whose fields are package-private so CardInfoItem reads specialCardType
     * directly; it declares only a Parcel constructor, so the code here creates it only when
     * reading a Parcel.
     */
    static class CouponInfo implements Parcelable, Serializable {
        String activetyId;//    String    Y    优惠活动ID，关联优惠券
        String activityName;//    String    Y    优惠券名称
        String specialCardType;//    String    Y    优惠券类型 1:日票例 2:月票例 3:特价票 4:礼包类
        String faceValueDesc;//    String    N    优惠券面值
        String effectiveTimes;//    String    N    有效次数
        String couponQuantity;//    String    Y    优惠券数量
        String startTime;//    String    Y    有效期开始             格式：yyyy-MM-dd hh:mm:ss
        String endTime;//String    Y   有效期结束              格式：yyyy-MM-dd hh:mm:ss

        /**
         * Reads faceValueDesc before specialCardType, matching writeToParcel below rather than the
         * field declaration order; the two methods must stay paired.
         */
        protected CouponInfo(Parcel in) {
            activetyId = in.readString();
            activityName = in.readString();
            faceValueDesc = in.readString();
            specialCardType = in.readString();
            effectiveTimes = in.readString();
            couponQuantity = in.readString();
            startTime = in.readString();
            endTime = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(activetyId);
            dest.writeString(activityName);
            dest.writeString(faceValueDesc);
            dest.writeString(specialCardType);
            dest.writeString(effectiveTimes);
            dest.writeString(couponQuantity);
            dest.writeString(startTime);
            dest.writeString(endTime);
        }

        /**
         * Lets readParcelable in the outer class rebuild a CouponInfo once the class loader has
         * resolved it by name.
         */
        public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
            @Override
            public CouponInfo createFromParcel(Parcel in) {
                return new CouponInfo(in);
            }

            @Override
            public CouponInfo[] newArray(int size) {
                return new CouponInfo[size];
            }
        };
    }
}
