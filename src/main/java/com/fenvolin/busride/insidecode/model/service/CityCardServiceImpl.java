/*
 * Adds city and card-type lookups on top of the base service; each is a single call to
 * InsideApiClient using the context that the base constructor set.
 */
package com.fenvolin.busride.insidecode.model.service;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract3.CityCardContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;

import java.util.List;

/**
 * 乘车码管理逻辑
 */
public class CityCardServiceImpl extends RidingCodeServiceBase implements CityCardContract.CityCardPresenter {


    @Override
    public void queryCityList(ViewResponseListener<List<CityInfo>> responseListener) {
        InsideApiClient.getInstance().getBusQueryCityList(context, responseListener);
    }


    @Override
    public void queryCardListByCity(String cardInfo, String applicationCode, int type, ViewResponseListener<List<CardInfoItem>> responseListener) {
        // Unlike the inherited queryCardList, which always sends type 1, this passes the caller's
        // type through unchanged.
        InsideApiClient.getInstance().getCardTypeList(context, cardInfo, applicationCode, type, responseListener);
    }


}
