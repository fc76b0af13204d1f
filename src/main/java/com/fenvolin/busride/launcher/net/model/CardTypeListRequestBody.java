/*
 * Request body that adds a city code and a gold-card display switch to the fields inherited from
 * CommonRequestBody.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CardTypeListRequestBody extends CommonRequestBody {

    public static final int NO_DISPLAY_GOLD_CARD = 0;

    public static final int DISPLAY_GOLD_CARD = 1;

    private String cityCode;

    /**
     * 是否显示金卡，取 DISPLAY_GOLD_CARD 或 NO_DISPLAY_GOLD_CARD
     */
    private Integer goldCardDispalay;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * The field is a boxed Integer, so it stays null until this setter is called, and the class
     * has no getter for it.
     */
    public void setGoldCardDispalay(Integer goldCardDispalay) {
        this.goldCardDispalay = goldCardDispalay;
    }
}
