/*
 * Holds an activity id, a pay channel id and a count for a coupon payment in a bean extending
 * CommonRequestBody, each with a plain getter and setter.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.coupon;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CouponPayRequestBody extends CommonRequestBody {

    private String activityId;
    private String payChannelId;
    private int count;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public int getCount() {
        return count;
    }

    /**
     * No range check is made; an unset count reads as 0.
     */
    public void setCount(int count) {
        this.count = count;
    }


}
