/*
 * Adds one field, appId, to CommonRequestBody. It is null until setAppId is called.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class RechargeAmountListRequest extends CommonRequestBody {

    private String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
