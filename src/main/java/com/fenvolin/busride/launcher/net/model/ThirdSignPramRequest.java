/*
 * Request payload that adds one int, channelType, to the common request fields; it is 0 until set.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class ThirdSignPramRequest extends CommonRequestBody {


    private int channelType;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
