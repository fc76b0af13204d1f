/*
 * Request body for a city's home-page configuration; the city is chosen by the cityCode string.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：城市首页配置
 */
public class ServiceConfigRequest extends CommonRequestBody {
    private String cityCode;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
