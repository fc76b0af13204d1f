/*
 * Holds three strings, a card app key, a model code and an app key mapping, in a bean extending
 * CommonRequestBody; each has a plain getter and setter and starts null.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GetConfigByModelRequest extends CommonRequestBody {
    private String cardAppKey;
    private String modelCode;
    private String appKeyMapping;

    public String getCardAppKey() {
        return cardAppKey;
    }

    public void setCardAppKey(String cardAppKey) {
        this.cardAppKey = cardAppKey;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getAppKeyMapping() {
        return appKeyMapping;
    }

    public void setAppKeyMapping(String appKeyMapping) {
        this.appKeyMapping = appKeyMapping;
    }
}
