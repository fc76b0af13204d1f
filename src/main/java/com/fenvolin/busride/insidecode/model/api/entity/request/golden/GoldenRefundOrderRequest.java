/*
 * Holds an organ code and a pay channel id for a golden refund order in a bean extending
 * CommonRequestBody; both strings have plain getters and setters and start null.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GoldenRefundOrderRequest extends CommonRequestBody {
    private String organCode;
    private String payChannelId;

    public String getOrganCode() {
        return organCode;
    }

    public void setOrganCode(String organCode) {
        this.organCode = organCode;
    }

    public String getPayChannelId() {
        return payChannelId;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }
}
