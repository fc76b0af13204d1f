/*
 * Request payload that adds one String, goldCardAppKey, to the common request fields; it stays
 * null until setGoldCardAppKey is called.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class JudgeGoldenInvalidRequest extends CommonRequestBody {

    private String goldCardAppKey;

    public String getGoldCardAppKey() {
        return goldCardAppKey;
    }

    public void setGoldCardAppKey(String goldCardAppKey) {
        this.goldCardAppKey = goldCardAppKey;
    }
}
