/*
 * Carries the identity fields shared by request bodies; Gson serializes the private fields under
 * their own names, so those names are the JSON keys the server receives. Fields never set stay
 * null, and Gson leaves null fields out by default. pushToken and channelName can only be set
 * here.
 */
package com.fenvolin.busride.common.api.bean;

import java.io.Serializable;

/**
 * 请求体公共字段，由 Gson 序列化，身份信息随请求体传递
 */
public class CommonRequestBody implements Serializable {

    private String appKey;
    private String loginAccountId;
    private String loginName;
    private String pushToken;
    private String channelName;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
