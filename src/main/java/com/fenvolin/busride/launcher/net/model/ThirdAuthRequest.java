/*
 * Request body for third-party authorised login, carrying the authorisation code and a channelType
 * int that picks the third party.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：第三方授权登录
 */
public class ThirdAuthRequest extends CommonRequestBody {
    private String authCode;
    private int channelType;

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
