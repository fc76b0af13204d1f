/*
 * Adds a mobile number and an int channel type to CommonRequestBody.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.inside;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class InsideSignParamsRequestBody extends CommonRequestBody {

    private String mobile;

    /**
     * A primitive int, so it is 0 if setChannelType is never called.
     */
    private int channelType;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
