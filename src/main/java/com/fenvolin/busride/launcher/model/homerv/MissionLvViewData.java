/*
 * Home list row of view type 9 for a task level. It holds a level name, rule id, discount number
 * and use count, plus a status string that is tested against fixed codes.
 */
package com.fenvolin.busride.launcher.model.homerv;

import android.text.TextUtils;

/**
 * 首页任务等级行。activityStatus：-1000 占位、0 未参加、1 已参加、-1 异常
 */
public class MissionLvViewData implements HomeItemViewData {
    private String activityStatus;
    private String levelName;
    private String ruleId;
    private String discountNumber;
    private int useTimes;

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public int getUseTimes() {
        return useTimes;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    /**
     * These checks compare strings with TextUtils.equals, so a null status matches none of them;
     * status 0 has no check here.
     */
    public boolean asPlaceHolder() {
        return TextUtils.equals("-1000", activityStatus);
    }

    public boolean asJoined() {
        return TextUtils.equals("1", activityStatus);
    }

    public boolean asException() {
        return TextUtils.equals("-1", activityStatus);
    }
}
