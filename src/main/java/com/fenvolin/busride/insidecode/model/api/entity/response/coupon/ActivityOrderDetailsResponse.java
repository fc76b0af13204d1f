/*
 * Carries one activity order and the items it bought in productList, and turns its raw code fields
 * into display values. isPayFailed, getStatusString and getStatusColor all read the same
 * orderStatus code, and getPayChannelName reads payType. Each of these maps a null or unrecognized
 * code to a fallback value instead of comparing unsafely. getStatusString looks up its labels from
 * app resources through the launcher application agent's context. The nested item class is
 * Serializable too, so the items in productList do not stop the order from being serialized with
 * them.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.coupon;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import java.io.Serializable;
import java.util.List;

public class ActivityOrderDetailsResponse implements Serializable {

    private String userId;
    private String phone;
    private String merchantId;
    private String activityId;
    /**
     * originAmt and tranAmt are kept as strings, and no method here parses them, so any arithmetic
     * on them must convert them first.
     */
    private String originAmt;
    private String tranAmt;
    private String couponId;
    private String gatewayType;
    private String subject;
    /**
     * count and id are primitive ints, so they read as 0 when never set, while the String fields
     * read as null.
     */
    private int count;
    private int id;
    private String busiOrderNo;
    /**
     * Status code compared as exact text against "1" to "5". isPayFailed, getStatusString and
     * getStatusColor all depend on it, so changing how it is encoded affects all three.
     */
    private String orderStatus;
    private String createTime;
    private String appSource;
    private String channelId;
    /**
     * Code compared as text against "1", "2" and "3" in getPayChannelName.
     */
    private String payType;
    /**
     * Stays null until setProductList is called; nothing in this class guards against that.
     */
    private List<ProductListBean> productList;

    /**
     * TextUtils.equals accepts null, so a null status gives false. Only the exact text "1" gives
     * true, with no trimming, so " 1" gives false.
     */
    public boolean isPayFailed(){
        return TextUtils.equals(orderStatus,"1");
    }

    /**
     * Returns "" when payType is null or empty. The isEmpty guard is needed because a switch on a
     * null String throws NullPointerException.
     */
    public String getPayChannelName(){
        String name = "";
        if (!TextUtils.isEmpty(payType)) {
            switch (payType) {
                case "1":
                    name = "支付宝支付";
                    break;
                case "2":
                    name = "微信支付";
                    break;
                case "3":
                    name = "一网通银行卡支付";
                    break;
                // Any other non-empty code, for example "9", gets the same label as "1", so an
                // unknown channel is shown under that label rather than left blank.
                default:
                    name = "支付宝支付";
                    break;
            }
        }
        return name;
    }

    /**
     * Codes "1" to "5" each map to a string resource id, and null or any other code returns "".
     * The local variable shadows the field, which is why the comparisons name this.orderStatus
     * explicitly. getString throws Resources.NotFoundException if an id is not present in the
     * app's resources.
     */
    public String getStatusString() {
        String orderStatus;
        // The context is fetched on every call, so this method depends on the launcher agent
        // having an application context at the time it is called.
        Context mContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        if ((TextUtils.equals("1", this.orderStatus))) {
            orderStatus = mContext.getString(805831020);
        } else if ((TextUtils.equals("2", this.orderStatus))) {
            orderStatus = mContext.getString(805830925);
        } else if ((TextUtils.equals("3", this.orderStatus))) {
            orderStatus = mContext.getString(805830922);
        } else if ((TextUtils.equals("4", this.orderStatus))) {
            orderStatus = mContext.getString(805830945);
        } else if ((TextUtils.equals("5", this.orderStatus))) {
            orderStatus = mContext.getString(805830944);
        } else {
            // Covers null, empty and unknown codes, so callers always receive a non-null string.
            orderStatus = "";
        }

        return orderStatus;
    }

    /**
     * Codes "1" and "2" share #FE6D12, and every other value, including null, "3" to "5" and
     * unknown codes, gets #4C93FF. For example, "2" gives #FE6D12 and "" gives #4C93FF. Both
     * literals are parsed again on each call.
     */
    public int getStatusColor() {
        return (TextUtils.equals("1", this.orderStatus) || TextUtils.equals("2", this.orderStatus)) ? Color.parseColor("#FE6D12") : Color.parseColor("#4C93FF");
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Nothing derived from the status is cached, so a new code takes effect on the next call to
     * isPayFailed, getStatusString or getStatusColor.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getGatewayType() {
        return gatewayType;
    }

    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    public String getPayType() {
        return payType;
    }

    /**
     * getPayChannelName reads this field on each call, so setting it changes the label returned
     * from then on.
     */
    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTranAmt() {
        return tranAmt;
    }

    public void setTranAmt(String tranAmt) {
        this.tranAmt = tranAmt;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAppSource() {
        return appSource;
    }

    public void setAppSource(String appSource) {
        this.appSource = appSource;
    }

    public String getOriginAmt() {
        return originAmt;
    }

    public void setOriginAmt(String originAmt) {
        this.originAmt = originAmt;
    }

    public String getBusiOrderNo() {
        return busiOrderNo;
    }

    public void setBusiOrderNo(String busiOrderNo) {
        this.busiOrderNo = busiOrderNo;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies the returned list
     * modifies this order's items.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One entry of productList. Its numeric fields, such as amount, aboveAmount, floorAmount and
     * couponQuantity, are ints that read as 0 when unset, while its text fields read as null.
     */
    public static class ProductListBean implements Serializable {

        /**
         * Being a primitive boolean, this reads as false when never set, and its getter follows
         * the bean "is" form, isCashCoupon.
         */
        private boolean cashCoupon;
        private String validPeriodType;
        private String periodStartTime;
        private int effectiveTimes;
        private int id;
        private String iconUrl;
        private String appKeyConf;
        private String useThreshold;
        private String templateKind;
        private int amount;
        private String templateVeriType;
        private int aboveAmount;
        private int dailyUseLimit;
        private String updateUser;
        private String periodEndTime;
        private String updateTime;
        private String templateCategory;
        private int templateWeight;
        /**
         * The accessors keep this exact spelling, getTemlateDescription and setTemlateDescription,
         * so anything that maps by property name must use the same spelling.
         */
        private String temlateDescription;
        private String templateName;
        /**
         * This is the item's own createTime, kept apart from the outer order's createTime field.
         */
        private String createTime;
        private String createUser;
        private String templateId;
        private String useRule;
        private String templateStatus;
        private String templateType;
        private String useTemplateType;
        private int couponQuantity;
        private int floorAmount;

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
}
