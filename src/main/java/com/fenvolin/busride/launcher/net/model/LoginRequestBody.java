/*
 * Login request payload. It adds a user id and a verify code to the fields of CommonRequestBody,
 * plus three Integer codes for channel, verify flag and client type.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class LoginRequestBody extends CommonRequestBody {

    private String userId;
    private String verifyCode;
    /**
     * These three are boxed Integer rather than int, so each stays null until set and can be told
     * apart from an explicit 0.
     */
    private Integer channelType;
    private Integer verifyFlag;

    private Integer clientType;

    public Integer getVerifyFlag() {
        return verifyFlag;
    }

    public void setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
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
