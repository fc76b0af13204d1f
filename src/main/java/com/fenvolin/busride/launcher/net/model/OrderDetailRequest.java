/*
 * Request body for one ride record's detail, keyed by the trade number outTradeNo together with
 * channelType, both set only through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：乘车记录详情
 */
public class OrderDetailRequest extends CommonRequestBody {
    private int channelType;
    private String outTradeNo;

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
