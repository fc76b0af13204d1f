/*
 * Carries one transit card's data: its identity, city and company, status, images, deposit and
 * real-name flags, and the same card-pattern text as the card-config response. Besides plain
 * accessors, a few methods derive answers from raw fields. String flags become booleans only when
 * they equal "1". The numeric status decides whether the card counts as received. channelId is
 * compared with CodeConfig channel values. goldCustZone is mapped to an extended card type. Only
 * the setters change state, so each derived answer reflects whatever value was last set.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response;

import android.text.TextUtils;

import com.fenvolin.busride.insidecode.api.CodeConfig;

import java.io.Serializable;

/**
 * Serializable, so every field must stay a serializable type; today they are all String or int.
 */
public class CardInfoItem implements Serializable {

    /**
     * 未领取
     */
    public static final int NO_RECEIVE = 0;
    /**
     * 已开卡
     */
    public static final int ENABLE = 1;
    /**
     * 已挂失
     */
    public static final int DISABLE = 2;
    /**
     * 已注销
     */
    public static final int REVOKE = 3;
    /**
     * 卡样模式：后付费模式
     */
    public static final int AFTER_PAY_PATTERN=1;
    /**
     * 卡样模式：储值卡模式
     */
    public static final int STORE_PATTERN=2;
    /**
     * 大众888卡 普通卡
     */
    public static final int GOLD_LOCAL_NORMAL_CARD = 0;
    /**
     * 珠海888卡 普通卡
     */
    public static final int GOLD_CUST_NORMAL_CARD = 1;
    /**
     * 大众888卡 专属卡
     */
    public static final int GOLD_LOCAL_SPECIAL_CARD = 4;
    /**
     * 珠海888卡 专属卡
     */
    public static final int GOLD_CUST_SPECIAL_CARD = 4;

    /**
     * 卡类型
     */
    private String cardType;

    /**
     * 卡名称
     */
    private String cardName;

    /**
     * Kept as the raw string so getNeedCertification can return it as received, while
     * isNeedCertification turns it into a boolean.
     */
    private String needCertification;//是否需要实名开卡

    /**
     * Raw string flag; isNeedDeposit treats only "1" as true.
     */
    private String needDeposit;//是否需要开卡付押金
    //从后台配置的金额需要乘以100，但APP端不用乘以
    private String configureDepositValue;//配置的押金金额
    private String cityCode;
    private String companyNum;//公交公司编号(adcode)
    private String companyName;
    private String areaShort;
    private String cityName;
    private String xiaomaCardId;//卡ID

    /**
     * 卡密钥
     */
    private String appKey;
    /**
     * Compared by value against CodeConfig.CHANNEL_GOLDEN in asGoldCard and CodeConfig.CHANNEL_TQR
     * in asTqrCard; any other value makes both checks false.
     */
    private int channelId;
    /**
     * 卡号
     */
    private String cardNo;
    /**
     * 0未领取 1已开卡 2已挂失 3已注销
     */
    private int cardStatus;
    /**
     * 卡片图片地址
     */
    private String cardImage;
    /**
     * iconUrl
     */
    private String iconUrl;

    private String appId;
    /**
     * true：卡已领，false ：卡未领
     */
    private int codeStatus;
    /**
     * 卡声明版本
     */
    private int version;
    /**
     * 卡样模式  1 后付费样式 2 储值卡样式
     */
    private int defaultCardPattern;
    /**
     * 后付费提示语
     */
    private String afterPayPatternCopy;
    /**
     * 储值卡提示语
     */
    private String storePatternCopy;
    /**
     * 后付费支付无忧标识和提示
     */
    private String afterPayPatternIcon;
    /**
     * 储值卡支付无忧标识
     */
    private String storePatternIcon;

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

    public String getNeedDeposit() {
        return needDeposit;
    }

    /**
     * True only for the exact string "1". A null field gives false rather than an exception, and
     * so do "0", "", "true" or " 1".
     */
    public boolean isNeedCertification() {
        return TextUtils.equals(needCertification, "1");
    }

    public void setNeedCertification(String needCertification) {
        this.needCertification = needCertification;
    }

    /**
     * Same rule as isNeedCertification: only "1" means a deposit is needed, and null, "0" or any
     * other text means it is not.
     */
    public boolean isNeedDeposit() {
        return TextUtils.equals(needDeposit, "1");
    }

    public void setNeedDeposit(String needDeposit) {
        this.needDeposit = needDeposit;
    }

    /**
     * Returned as the string that was set, with no conversion or scaling applied here.
     */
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

    /**
     * A card counts as received when it is opened (1) or reported lost (2). A lost card therefore
     * still counts as received, while not-received (0), revoked (3) or any unknown status returns
     * false.
     */
    public boolean isReceiveCard() {
        return getCardStatus() == ENABLE || getCardStatus() == DISABLE;
    }

    /**
     * 是否是金融城888卡
     */
    public boolean asGoldCard() {
        // Decided only by channelId, independent of cardStatus or goldCustZone.
        return channelId == CodeConfig.CHANNEL_GOLDEN;
    }

    /**
     * 是否是通勤人888卡
     */
    public boolean asTqrCard() {
        return channelId == CodeConfig.CHANNEL_TQR;
    }

    /**
     * 0未开通用户 1普惠版用户 4专属版用户
     */
    private int goldCustZone;

    /**
     * 0：未开通用户
     * 1：开通用户
     * 4：专属用户（折扣按专属折扣规则线上计算）
     */
    public int getGoldCustZone() {
        return goldCustZone;
    }

    public void setGoldCustZone(int goldCustZone) {
        this.goldCustZone = goldCustZone;
    }
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
    /**
     * True when goldCustZone is 4, the value documented for dedicated users.
     */
    public boolean asGoldSpecialCard() {
        return goldCustZone == GOLD_CUST_SPECIAL_CARD;
    }

    /**
     * True when goldCustZone is 0, because GOLD_LOCAL_NORMAL_CARD is 0. Zone 1 therefore does not
     * satisfy this check.
     */
    public boolean asGoldNormalCard() {
        return goldCustZone == GOLD_LOCAL_NORMAL_CARD;
    }

    /**
     * Always returns 1 or 4. Tracing it: zone 4 passes asGoldSpecialCard and gives 4; zone 0
     * passes asGoldNormalCard and gives GOLD_CUST_NORMAL_CARD, which is 1; zone 1 or any unknown
     * value such as 7 skips both branches and keeps the default of 1.
     */
    public int getGoldExtCardType() {
        // The default covers every zone other than 4, so callers never get 0 back even when the
        // user has no gold zone.
        int extCardType = GOLD_CUST_NORMAL_CARD;
        //珠海888卡 专属卡
        if (asGoldSpecialCard()) {
            extCardType = GOLD_CUST_SPECIAL_CARD;

        } else if (asGoldNormalCard()) {
            // Assigns the same value as the default, so for zone 0 the result matches the
            // fall-through case.
            extCardType = GOLD_CUST_NORMAL_CARD;
        }
        return extCardType;
    }


}
