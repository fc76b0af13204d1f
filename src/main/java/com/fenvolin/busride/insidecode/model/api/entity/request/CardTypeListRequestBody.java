/*
 * Carries a city code and a gold-card display flag in a bean extending CommonRequestBody, plus two
 * int constants for that flag.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request;

import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CardTypeListRequestBody extends CommonRequestBody {
    private String cityCode;
    /**
     * Boxed, so it stays null until set; the class has no getter for it.
     */
    private Integer goldCardDispalay;
    /**
     * Fixed when the class loads, from BuildConfig.IS_DEBUG: 1 in a debug build, 0 otherwise.
     */
    public static final int NO_DISPLAY_GOLD_CARD = BuildConfig.IS_DEBUG ? 1 : 0;
    public static final int DISPLAY_GOLD_CARD = 1;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setGoldCardDispalay(Integer goldCardDispalay) {
        this.goldCardDispalay = goldCardDispalay;
    }
}
