/*
 * Holds the detail of a paid coupon activity as a plain serializable bean. The outer class carries
 * the activity, merchant, pricing, stock and schedule values, and three nested static classes
 * describe the coupon templates, payment gateways and tags attached to it through lists. Every
 * method is a plain getter or setter, so nothing is validated, converted or computed, and whoever
 * fills the object decides what each value means and what format the time strings use. The nested
 * classes implement Serializable themselves because Java serialization of the outer object walks
 * into these lists, and a non-serializable element would make writing fail with
 * NotSerializableException. Numbers are primitive ints, so an absent number cannot be told apart
 * from an explicit zero, while absent strings and lists stay null.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes that value, and bytes written from the earlier shape then fail to
 * deserialize with InvalidClassException. The same holds for each nested class below.
 */
public class CouponBuyDetailResponse implements Serializable{
    private String createUser;//创建人
    private String merchantName;//商户名
    private String merchantId;//商户号
    /**
     * All time values in this class are raw strings and are never parsed or checked here, so any
     * ordering, comparison or formatting of them is left to callers.
     */
    private String createTime;//创建时间
    private String updateTime;//修改时间
    /**
     * Held as an int while merchantId is a String, so the two identifiers cannot be compared
     * without converting one of them first.
     */
    private int brandMerchantsId;//品牌商户Id
    private String brandMerchantsName;//品牌商户名
    /**
     * Primitive int that reads 0 until set, so a freshly built object cannot be told apart from
     * one whose id really is 0.
     */
    private int id;
    private String activityRuleTxt;
    private String activityName;
    private String activityId;
    private String coverUrl;
    private int warningCount;//预警数目
    private String warningPhone;//预警手机号
    private String payAgreement;//支付协议
    private String detailPageUrl;//权益H5链接
    private String firstTemplateType;//第一个卡券类型
    private String activityDescribe;//活动说明
    /**
     * Free text kept beside the numeric price fields. Nothing here keeps it consistent with
     * discountPrice or orginalPrice, and setting one of them leaves the others unchanged.
     */
    private String priceWriting;
    private int maxPayCount;//支付活动每人最大数量
    private String discountWriting;//折扣文案
    /**
     * A whole-number int with no unit stated in this class; any unit conversion or money
     * formatting has to happen in the caller.
     */
    private int discountPrice;//优惠价格
    /**
     * Kept independently of putOnRaleCount and stockCount. Setting any one of these counts leaves
     * the others as they were, and no relation between them is checked here.
     */
    private int putOnSum;//优惠券发券总量
    private int putOnRaleCount;//优惠券兑换总数
    /**
     * A String, so despite the "is" prefix its accessors are getIsPayStartTime and
     * setIsPayStartTime rather than a boolean is-getter.
     */
    private String isPayStartTime;//支付有效期开始时间
    private String putOnRaleTime;
    private String activityStartTime;//活动开始时间
    private String activityEndTime;
    /**
     * Unlike the other time fields this one is an int, so it cannot share any string handling with
     * them and reads 0 when unset.
     */
    private int partakeTime;//参与时间
    private int orginalPrice;//原价
    /**
     * An int type code with no mapping in this class; the meaning of each value lives with whoever
     * sets or reads it, and 0 is also what an unset object holds.
     */
    private int preferentialSubsidiesType;
    private String activityBroadcast;
    private int stockCount;
    private String channelId;
    private int partakeNum;
    private String channelName;
    /**
     * Another int code with no mapping here; an unset object reads 0, which callers cannot tell
     * apart from a code that really is 0.
     */
    private int triggerType;
    /**
     * An int rather than a boolean, so it can hold more than two values. An unset object reads 0.
     */
    private int status;//是否上架
    private String gatewayType;
    private String gatewayName;
    /**
     * Because the field name already starts with "is", its accessors are isIsEquityCard and
     * setIsEquityCard. Under JavaBeans naming that pair yields the property name isEquityCard,
     * which matches the field; renaming the getter to isEquityCard() would change the derived
     * property to equityCard.
     */
    private boolean isEquityCard;
    private int indexNum;
    /**
     * A plain flag with no logic behind it. No other field sets it, and it stays false unless
     * setNullObject is called.
     */
    private boolean nullObject;
    /**
     * The lists are stored and returned by reference without copying, so a caller that changes the
     * list it got from a getter changes this object too. Each list stays null until its setter
     * runs, so callers must null-check before iterating.
     */
    private List<TemplateListBean> templateList;//普通卡券模板
    private List<GatewayListBean> gatewayList;//支付通道模板
    private List<ActivityTagsBean> activityTags;
    /**
     * Returns the stored list itself, or null if none was set. The element order is whatever the
     * setter was given.
     */
    public List<ActivityTagsBean> getActivityTags() {
        return activityTags;
    }

    public void setActivityTags(List<ActivityTagsBean> activityTags) {
        this.activityTags = activityTags;
    }

    public String getActivityBroadcast() {
        return activityBroadcast;
    }

    public String getDetailPageUrl() {
        return detailPageUrl;
    }

    public void setDetailPageUrl(String detailPageUrl) {
        this.detailPageUrl = detailPageUrl;
    }

    public void setActivityBroadcast(String activityBroadcast) {
        this.activityBroadcast = activityBroadcast;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(int discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getWarningPhone() {
        return warningPhone;
    }

    public void setWarningPhone(String warningPhone) {
        this.warningPhone = warningPhone;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public int getMaxPayCount() {
        return maxPayCount;
    }

    public void setMaxPayCount(int maxPayCount) {
        this.maxPayCount = maxPayCount;
    }

    public int getPreferentialSubsidiesType() {
        return preferentialSubsidiesType;
    }

    public void setPreferentialSubsidiesType(int preferentialSubsidiesType) {
        this.preferentialSubsidiesType = preferentialSubsidiesType;
    }

    public String getActivityDescribe() {
        return activityDescribe;
    }

    public void setActivityDescribe(String activityDescribe) {
        this.activityDescribe = activityDescribe;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPriceWriting() {
        return priceWriting;
    }

    public void setPriceWriting(String priceWriting) {
        this.priceWriting = priceWriting;
    }

    public boolean isIsEquityCard() {
        return isEquityCard;
    }

    public void setIsEquityCard(boolean isEquityCard) {
        this.isEquityCard = isEquityCard;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPutOnRaleTime() {
        return putOnRaleTime;
    }

    public void setPutOnRaleTime(String putOnRaleTime) {
        this.putOnRaleTime = putOnRaleTime;
    }

    public int getOrginalPrice() {
        return orginalPrice;
    }

    public void setOrginalPrice(int orginalPrice) {
        this.orginalPrice = orginalPrice;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(int warningCount) {
        this.warningCount = warningCount;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    public String getActivityRuleTxt() {
        return activityRuleTxt;
    }

    public void setActivityRuleTxt(String activityRuleTxt) {
        this.activityRuleTxt = activityRuleTxt;
    }

    public String getGatewayName() {
        return gatewayName;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public int getPutOnSum() {
        return putOnSum;
    }

    public void setPutOnSum(int putOnSum) {
        this.putOnSum = putOnSum;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getIsPayStartTime() {
        return isPayStartTime;
    }

    public void setIsPayStartTime(String isPayStartTime) {
        this.isPayStartTime = isPayStartTime;
    }

    public String getBrandMerchantsName() {
        return brandMerchantsName;
    }

    public void setBrandMerchantsName(String brandMerchantsName) {
        this.brandMerchantsName = brandMerchantsName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDiscountWriting() {
        return discountWriting;
    }

    public void setDiscountWriting(String discountWriting) {
        this.discountWriting = discountWriting;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getPayAgreement() {
        return payAgreement;
    }

    public void setPayAgreement(String payAgreement) {
        this.payAgreement = payAgreement;
    }

    public String getFirstTemplateType() {
        return firstTemplateType;
    }

    public void setFirstTemplateType(String firstTemplateType) {
        this.firstTemplateType = firstTemplateType;
    }

    public int getBrandMerchantsId() {
        return brandMerchantsId;
    }

    public void setBrandMerchantsId(int brandMerchantsId) {
        this.brandMerchantsId = brandMerchantsId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPartakeTime() {
        return partakeTime;
    }

    public void setPartakeTime(int partakeTime) {
        this.partakeTime = partakeTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(int triggerType) {
        this.triggerType = triggerType;
    }

    public boolean isNullObject() {
        return nullObject;
    }

    public void setNullObject(boolean nullObject) {
        this.nullObject = nullObject;
    }

    public int getPutOnRaleCount() {
        return putOnRaleCount;
    }

    public void setPutOnRaleCount(int putOnRaleCount) {
        this.putOnRaleCount = putOnRaleCount;
    }

    public int getPartakeNum() {
        return partakeNum;
    }

    public void setPartakeNum(int partakeNum) {
        this.partakeNum = partakeNum;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    /**
     * Same reference semantics as the other lists: this is the list passed to setGatewayList, in
     * its order, or null.
     */
    public List<GatewayListBean> getGatewayList() {
        return gatewayList;
    }

    public void setGatewayList(List<GatewayListBean> gatewayList) {
        this.gatewayList = gatewayList;
    }

    /**
     * Returns the template list exactly as set; an empty list and null are both possible and mean
     * different things to callers that only null-check.
     */
    public List<TemplateListBean> getTemplateList() {
        return templateList;
    }

    public void setTemplateList(List<TemplateListBean> templateList) {
        this.templateList = templateList;
    }

    /**
     * One coupon template of the activity. Its createTime, createUser and updateTime belong to the
     * template alone and are independent of the outer fields with the same names. Like the outer
     * class, it only stores values.
     */
    public static class TemplateListBean implements Serializable {
        private String templateType;
        private String useTemplateType;
        /**
         * couponQuantity and floorAmount are ints that read 0 when absent, so a missing value
         * looks the same as an explicit zero.
         */
        private int couponQuantity;
        private int floorAmount;
        private String templateId;//卡券模板id;
        private String useRule;//投放规则;
        private String templateStatus;//是否发布
        private String appKeyConf;
        private String createTime;//创建时间
        private String createUser;//创建人
        private String updateTime;//修改时间
        private String updateUser;//修改人
        private String templateName;//名字
        /**
         * Stored as text, separate from the int fields floorAmount and aboveAmount; nothing here
         * derives one from the others or keeps them in step.
         */
        private String useThreshold;//优惠门槛
        private String templateCategory;
        private String templateKind;//券品种
        private String periodStartTime;
        private String periodEndTime;
        /**
         * A boolean with the getter isCashCoupon, so its bean property name is cashCoupon. It is
         * false when unset.
         */
        private boolean cashCoupon;
        /**
         * A String type code kept next to periodStartTime and periodEndTime. This class neither
         * checks that the end follows the start nor uses the type to choose between them.
         */
        private String validPeriodType;
        private String iconUrl;
        private String templateVeriType;
        /**
         * The accessors are getTemlateDescription and setTemlateDescription, spelled like the
         * field, so any name-based lookup has to use this exact spelling.
         */
        private String temlateDescription;
        /**
         * effectiveTimes, amount, aboveAmount, templateWeight and dailyUseLimit are ints that read
         * 0 when absent. A limit of 0 therefore cannot be told apart from no limit at this level.
         */
        private int effectiveTimes;
        private int amount;
        private int aboveAmount;
        private int templateWeight;
        private int dailyUseLimit;
        /**
         * An int, separate from the String templateId; the class does not link the two.
         */
        private int id;

        public String getTemplateType() {
            return templateType;
        }

        public void setTemplateType(String templateType) {
            this.templateType = templateType;
        }

        public String getUseTemplateType() {
            return useTemplateType;
        }

        public void setUseTemplateType(String useTemplateType) {
            this.useTemplateType = useTemplateType;
        }

        public int getCouponQuantity() {
            return couponQuantity;
        }

        public void setCouponQuantity(int couponQuantity) {
            this.couponQuantity = couponQuantity;
        }

        public int getFloorAmount() {
            return floorAmount;
        }

        public void setFloorAmount(int floorAmount) {
            this.floorAmount = floorAmount;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getUseRule() {
            return useRule;
        }

        public void setUseRule(String useRule) {
            this.useRule = useRule;
        }

        public String getTemplateStatus() {
            return templateStatus;
        }

        public void setTemplateStatus(String templateStatus) {
            this.templateStatus = templateStatus;
        }

        public boolean isCashCoupon() {
            return cashCoupon;
        }

        public void setCashCoupon(boolean cashCoupon) {
            this.cashCoupon = cashCoupon;
        }

        public String getValidPeriodType() {
            return validPeriodType;
        }

        public void setValidPeriodType(String validPeriodType) {
            this.validPeriodType = validPeriodType;
        }

        public String getPeriodStartTime() {
            return periodStartTime;
        }

        public void setPeriodStartTime(String periodStartTime) {
            this.periodStartTime = periodStartTime;
        }

        public int getEffectiveTimes() {
            return effectiveTimes;
        }

        public void setEffectiveTimes(int effectiveTimes) {
            this.effectiveTimes = effectiveTimes;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getAppKeyConf() {
            return appKeyConf;
        }

        public void setAppKeyConf(String appKeyConf) {
            this.appKeyConf = appKeyConf;
        }

        public String getUseThreshold() {
            return useThreshold;
        }

        public void setUseThreshold(String useThreshold) {
            this.useThreshold = useThreshold;
        }

        public String getTemplateKind() {
            return templateKind;
        }

        public void setTemplateKind(String templateKind) {
            this.templateKind = templateKind;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getTemplateVeriType() {
            return templateVeriType;
        }

        public void setTemplateVeriType(String templateVeriType) {
            this.templateVeriType = templateVeriType;
        }

        public int getAboveAmount() {
            return aboveAmount;
        }

        public void setAboveAmount(int aboveAmount) {
            this.aboveAmount = aboveAmount;
        }

        public int getDailyUseLimit() {
            return dailyUseLimit;
        }

        public void setDailyUseLimit(int dailyUseLimit) {
            this.dailyUseLimit = dailyUseLimit;
        }

        public String getUpdateUser() {
            return updateUser;
        }

        public void setUpdateUser(String updateUser) {
            this.updateUser = updateUser;
        }

        public String getPeriodEndTime() {
            return periodEndTime;
        }

        public void setPeriodEndTime(String periodEndTime) {
            this.periodEndTime = periodEndTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getTemplateCategory() {
            return templateCategory;
        }

        public void setTemplateCategory(String templateCategory) {
            this.templateCategory = templateCategory;
        }

        public int getTemplateWeight() {
            return templateWeight;
        }

        public void setTemplateWeight(int templateWeight) {
            this.templateWeight = templateWeight;
        }

        public String getTemlateDescription() {
            return temlateDescription;
        }

        public void setTemlateDescription(String temlateDescription) {
            this.temlateDescription = temlateDescription;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }
    }

    /**
     * One payment option attached to the activity. It only stores values, and payType and payName
     * are kept independently, so a mismatch between them goes undetected here.
     */
    public static class GatewayListBean implements Serializable {
        /**
         * Stored on each entry, so every gateway carries its own activity id. Nothing ties it to
         * the outer class's activityId.
         */
        private String activityId;//活动Id
        private String updateTime;//修改时间
        private String payType;//支付类型
        private String createTime;//创建时间
        /**
         * An int like the outer discountPrice and orginalPrice. No code here compares it with them
         * or derives it from them.
         */
        private int payPrice;//支付价格
        private int id;
        private String payName;//支付名字

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getPayPrice() {
            return payPrice;
        }

        public void setPayPrice(int payPrice) {
            this.payPrice = payPrice;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPayName() {
            return payName;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }
    }

    /**
     * One tag of the activity, holding its text and an icon string. Both stay null when absent,
     * and nothing checks them.
     */
    public static class ActivityTagsBean implements Serializable {
        /**
         * A String per tag, held independently of the outer activityId, so a list may mix tags
         * carrying different ids.
         */
        private String activityId;
        private String activityTag;
        private String activityTagIcon;
        /**
         * An int that reads 0 until set, like the other ids in this file.
         */
        private int id;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityTag() {
            return activityTag;
        }

        public void setActivityTag(String activityTag) {
            this.activityTag = activityTag;
        }

        public String getActivityTagIcon() {
            return activityTagIcon;
        }

        public void setActivityTagIcon(String activityTagIcon) {
            this.activityTagIcon = activityTagIcon;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
