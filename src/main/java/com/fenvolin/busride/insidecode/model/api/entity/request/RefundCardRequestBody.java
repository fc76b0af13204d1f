/*
 * Adds an action string, a user id and a channel type to the common request fields.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class RefundCardRequestBody extends CommonRequestBody {

    private String action;

    private String userId;

    /**
     * A primitive int, so an unset channel type is 0 rather than absent.
     */
    private int channelType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
