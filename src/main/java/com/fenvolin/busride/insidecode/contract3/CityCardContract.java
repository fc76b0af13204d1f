/*
 * Riding-code contract extended for choosing a card by city. The presenter adds a city list query
 * and a per-city card list query. The view adds selection callbacks, takes a RecyclerView adapter
 * and shows a city item by position. The list view can scroll a position into view.
 */
package com.fenvolin.busride.insidecode.contract3;

import android.support.v7.widget.RecyclerView;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;

import java.util.List;

public interface CityCardContract {

    interface CityCardView extends RidingCodeContract.RidingCodeView {

        void onSelectCardAppKey(String appKey);

        void onCardTypeSelected(String cardType);

        void setAdapter(RecyclerView.Adapter adapter);

        void showCityItem(int position, String label);

    }

    interface CityCardListView extends RidingCodeContract.RidingCodeCardView {
        void scrollToVisible(int position);
    }

    interface CityCardPresenter extends RidingCodeContract.RidingCodeModel {

        void queryCityList(ViewResponseListener<List<CityInfo>> listener);

        void queryCardListByCity(String appKey, String cardType, int direction, ViewResponseListener<List<CardInfoItem>> listener);

    }

}
