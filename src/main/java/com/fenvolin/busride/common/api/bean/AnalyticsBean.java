/*
 * Holds one visit record; Gson writes the private fields by name, so renaming a field changes the
 * JSON key that is stored and uploaded. Only appKey, action and city have getters here, and the
 * other fields leave this object only through serialization.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;

/**
 * 一条访问记录，Gson 存入本地文件并批量上传
 */
public class AnalyticsBean implements Serializable {

    private String appKey;
    private String pageType;
    private int action;
    private String actionValue;
    private String city;
    private String latlon;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }
}
