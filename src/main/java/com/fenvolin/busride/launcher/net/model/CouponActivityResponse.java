/*
 * Coupon page response that also serves as a list item of view type 1. Its activity items and
 * equity coupons are subclasses of the benefit page beans, so both pages share their fields and
 * getters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.launcher.model.couponrv.CouponItemViewData;

import java.util.List;

/**
 * 领券页活动列表
 */
public class CouponActivityResponse implements CouponItemViewData {
    /**
     * firstTemplateType：1 乘车券、2 乘车卡、3 惊喜购
     */
    public static final String coupon = "1";
    /**
     * Match these against getFirstTemplateType(), which is also a string.
     */
    public static final String card = "2";
    public static final String surprise = "3";

    @Override
    public int getViewType() {
        return 1;
    }

    private List<ActivityListBean> activityList;
    private List<EquityListBean> equityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    /**
     * 一个活动商品，价格单位为分（与福利页的活动商品相同）
     */
    public static class ActivityListBean extends BenefitsActivityResponse.ActivityListBean {
    }

    /**
     * 新用户权益券
     */
    public static class EquityListBean extends BenefitsActivityResponse.EquityListBean {
    }
}
