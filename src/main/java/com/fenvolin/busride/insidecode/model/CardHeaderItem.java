/*
 * A list row that holds a city name, which the card adapter draws with its header layout.
 */
package com.fenvolin.busride.insidecode.model;

import com.fenvolin.busride.insidecode.adapter.CardRecyclerViewAdapter;

import java.io.Serializable;

/**
 * The city header row of the card list.
 */
public class CardHeaderItem extends ItemModel implements Serializable {

    private String cityName;

    public String getCityName() {
        return cityName;
    }

    public CardHeaderItem(String cityName, String areaCode, String appKey) {
        this.cityName = cityName;
    }

    /**
     * Tells CardRecyclerViewAdapter to use its header view type for this row.
     */
    @Override
    public int getViewType() {
        return CardRecyclerViewAdapter.TYPE_HEADER;
    }
}
