/*
 * Request body that adds one int, channelType, to CommonRequestBody; if never set it stays 0,
 * which is neither of the values the field comment lists.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CardListRequest extends CommonRequestBody {
    //1：查系统账户(默认) 2:计算注册营销
    private int channelType;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }
}
