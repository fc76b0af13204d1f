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

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getDiscountNumber() {
        return discountNumber;
    }

    public void setDiscountNumber(String discountNumber) {
        this.discountNumber = discountNumber;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    @Override
    public int getViewType() {
        return 9;
    }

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
