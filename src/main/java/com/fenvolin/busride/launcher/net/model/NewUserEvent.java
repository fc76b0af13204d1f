/*
 * Serializable model of one event entry, with strings for text, links and time stamps. Two checks
 * turn the raw fields into booleans: asNeedLogin reads the login flag, and asEventAvailable
 * combines a numeric version gate with a time-window test that it hands to
 * PageRouter.isInTimeRange.
 */
package com.fenvolin.busride.launcher.net.model;

import android.text.TextUtils;

import com.fenvolin.busride.launcher.util.PageRouter;

import java.io.Serializable;

public class NewUserEvent implements Serializable{

    private String shareFlag;
    /**
     * Held as a String; asNeedLogin treats only the exact value "1" as true.
     */
    private String isNeedLogin;
    /**
     * Compared against the fixed constant 265 in asEventAvailable, and 0 when never set.
     */
    private int needVersion;
    private String bannerImageUrl;
    /**
     * onlineTime and overdueTime are read as the window bounds in asEventAvailable, using the
     * pattern yyyy-MM-dd HH:mm:ss that it passes along.
     */
    private String onlineTime;
    private String updateTime;
    private String createTime;
    private String title;
    private String detailUrl;
    private int indexNumer;
    private String activeyId;
    private String overdueTime;

    public int getIndexNumer() {
        return indexNumer;
    }

    public void setIndexNumer(int indexNumer) {
        this.indexNumer = indexNumer;
    }

    public String getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getIsNeedLogin() {
        return isNeedLogin;
    }

    public void setIsNeedLogin(String isNeedLogin) {
        this.isNeedLogin = isNeedLogin;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public int getNeedVersion() {
        return needVersion;
    }

    public void setNeedVersion(int needVersion) {
        this.needVersion = needVersion;
    }

    /**
     * TextUtils.equals does not throw on null: a null flag, or any value other than "1" (for
     * example "0" or "true"), yields false.
     */
    public boolean asNeedLogin() {
        return TextUtils.equals(isNeedLogin, "1");
    }

    public String getActiveyId() {
        return activeyId;
    }

    public void setActiveyId(String activeyId) {
        this.activeyId = activeyId;
    }

    public String getOverdueTime() {
        return overdueTime;
    }

    public void setOverdueTime(String overdueTime) {
        this.overdueTime = overdueTime;
    }

    public boolean asEventAvailable() {
        // A needVersion of 265 or more makes the event unavailable. For example, 265 or 300
        // returns false here, while 264 or the default 0 goes on to the time check.
        if (265 <= needVersion) {
            return false;
        }
        // Reached only when the version gate passes. The result of PageRouter.isInTimeRange for
        // onlineTime and overdueTime, with this pattern, decides the outcome.
        if (!PageRouter.isInTimeRange(onlineTime, overdueTime, "yyyy-MM-dd HH:mm:ss")) {
            return false;
        }
        // True only when both the version gate and the time window pass.
        return true;
    }
}
