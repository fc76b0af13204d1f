/*
 * Request body for unbinding a third-party account, naming the account by userId together with its
 * channelType; both are set through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：解绑第三方账号
 */
public class UnbindThirdUserRequest extends CommonRequestBody {
    private int channelType;
    private String userId;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
