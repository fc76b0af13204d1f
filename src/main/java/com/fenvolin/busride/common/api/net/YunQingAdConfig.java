/*
 * Holds one ad slot id, filled only by deserialization since there is no setter.
 */
package com.fenvolin.busride.common.api.net;

import java.io.Serializable;

/**
 * 单个广告位配置
 */
public class YunQingAdConfig implements Serializable {

    private String adId;

    public String getAdId() {
        return adId;
    }
}
