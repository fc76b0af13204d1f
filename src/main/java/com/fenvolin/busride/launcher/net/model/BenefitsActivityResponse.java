/*
 * Read-only response for the benefit page. It holds activities grouped by type, each group with a
 * name, description, explain URL and its own items, plus a separate list of equity coupons. The
 * coupon page reuses the item and coupon beans by subclassing them, so changes to their fields
 * reach both pages.
 */
package com.fenvolin.busride.launcher.net.model;

import java.util.List;

/**
 * 福利页活动：按类型分组的活动列表和新用户权益
 */
public class BenefitsActivityResponse {
    private List<ActivityByTypeBean> activityList;
    private List<EquityListBean> equityList;

    public List<ActivityByTypeBean> getActivityList() {
        return activityList;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    /**
     * 一类活动
     */
    public static class ActivityByTypeBean {
        private String typeName;
        private String description;
        private String explainUrl;
        private List<ActivityListBean> contentList;

        public String getTypeName() {
            return typeName;
        }

        public String getDescription() {
            return description;
        }

        public String getExplainUrl() {
            return explainUrl;
        }

        public List<ActivityListBean> getContentList() {
            return contentList;
        }
    }

    /**
     * 一个活动商品，价格单位为分，buyDiscount 为百分比（100 不打折）
     */
    public static class ActivityListBean {
        /**
         * layout：1 折扣购、2 惊喜购、3 仅图片
         */
        public static final int discountType = 1;
        /**
         * Compare these with getLayout(); a layout outside 1 to 3 matches no constant.
         */
        public static final int surpriseType = 2;
        public static final int onlyImgType = 3;

        private String activityId;
        private String activityName;
        private String coverUrl;
        private String firstTemplateType;
        private int layout;
        /**
         * Prices are whole fen: 1990 is 19.90 yuan.
         */
        private int orginalPrice;
        private int discountPrice;
        /**
         * Example: 85 means 85 percent of the price, that is 15 percent off, and 100 means full
         * price.
         */
        private int buyDiscount;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getFirstTemplateType() {
            return firstTemplateType;
        }

        public int getLayout() {
            return layout;
        }

        public int getOrginalPrice() {
            return orginalPrice;
        }

        public int getDiscountPrice() {
            return discountPrice;
        }

        public int getBuyDiscount() {
            return buyDiscount;
        }
    }

    /**
     * 新用户权益券，amount 为折扣（×10）
     */
    public static class EquityListBean {
        private String couponName;
        /**
         * Example: an amount of 85 stands for a discount of 8.5.
         */
        private int amount;

        public String getCouponName() {
            return couponName;
        }

        public int getAmount() {
            return amount;
        }
    }
}
