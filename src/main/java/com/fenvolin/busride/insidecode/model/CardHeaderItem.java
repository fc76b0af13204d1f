package com.fenvolin.busride.insidecode.model;

import com.fenvolin.busride.insidecode.adapter.CardRecyclerViewAdapter;

import java.io.Serializable;

/**
 * The city header row of the card list.
 */
public class CardHeaderItem extends ItemModel implements Serializable {

    private String cityName;

    private String areaCode;

    private String appKey;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public CardHeaderItem(String cityName, String areaCode, String appKey) {
        this.cityName = cityName;
        this.areaCode = areaCode;
        this.appKey = appKey;
    }

    @Override
    public int getViewType() {
        return CardRecyclerViewAdapter.TYPE_HEADER;
    }
}
