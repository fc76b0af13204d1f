/*
 * Holds login inputs in a bean extending CommonRequestBody: a user id, a password, a verify code
 * and three Integer flags for channel type, verify flag and client type. Each field has a plain
 * getter and setter, and nothing here checks that the values agree with one another.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.inside;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class LoginRequestBody extends CommonRequestBody {
    private String userId;
    private String password;
    private Integer channelType;
    private String verifyCode;
    /**
     * Boxed like channelType and clientType, so it can stay null when a caller never sets it.
     */
    private Integer verifyFlag;
    private Integer clientType;

    public Integer getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
