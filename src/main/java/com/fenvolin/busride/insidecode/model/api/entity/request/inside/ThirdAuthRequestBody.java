/*
 * Holds an auth code and two integer type codes on top of CommonRequestBody, each read and written
 * only through its plain getter and setter.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.inside;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class ThirdAuthRequestBody extends CommonRequestBody {

    private String authCode;

    /**
     * channelType and clientType are Integer rather than int, so one that is never set stays null
     * instead of becoming 0.
     */
    private Integer channelType;

    private Integer clientType;

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public Integer getClientType() {
        return clientType;
    }

    public void setClientType(Integer clientType) {
        this.clientType = clientType;
    }
}
