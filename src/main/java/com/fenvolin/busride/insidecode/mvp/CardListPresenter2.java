/*
 * Fills a grouped city and card list held by a CardRecyclerViewAdapter from service queries.
 * onSelectCardAppKey lists the cities whose app key differs from the selected one, using the
 * cached city list when there is one and querying the service otherwise. onCardTypeSelected lists
 * the cards of one type, and showCityItem loads one city's cards, adds them for that city and
 * scrolls. setAdapter() must be called first, because each path casts the stored adapter. Each
 * network path shows loading before the call and hides it in the callback once the view is
 * confirmed attached.
 */
package com.fenvolin.busride.insidecode.mvp;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.insidecode.adapter.CardRecyclerViewAdapter;
import com.fenvolin.busride.insidecode.contract3.CityCardContract;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.request.CardTypeListRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.CardInfoModel;
import com.fenvolin.busride.insidecode.model.StandardItemModel;
import com.fenvolin.busride.insidecode.model.ItemModel;
import com.fenvolin.busride.insidecode.model.SpecialItemModel;
import com.fenvolin.busride.insidecode.model.LabelItemModel;
import com.fenvolin.busride.insidecode.model.service.CityCardServiceImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of 城市切换分级列表
 */

public class CardListPresenter2 extends BaseCardPresenter implements CityCardContract.CityCardView {
    /**
     * cityListView is the same view passed to super and is nulled by detach(). Every async callback calls
     * isViewAttached() before touching it.
     */
    private CityCardContract.CityCardPresenter cityCardModel;
    private CityCardContract.CityCardListView cityListView;
    /**
     * Set through setAdapter(); every load path casts it to CardRecyclerViewAdapter, so an adapter
     * of any other type fails with a ClassCastException when it is used.
     */
    private RecyclerView.Adapter adapter;

    /**
     * The same view goes to the base class and is also kept here under its list type; each
     * presenter creates its own CityCardServiceImpl.
     */
    public CardListPresenter2(CityCardContract.CityCardListView view) {
        super(view);
        this.cityListView = view;
        this.cityCardModel = new CityCardServiceImpl();
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSelectCardAppKey(String appKey) {
        // A non-null cache is used as is, even when it is empty, and this path calls only
        // addCityList(), with no placeholder and no notifyDataChange(); only a null cache leads to
        // the network query.
        List<CityInfo> cityList = BusRideHelper.getCityList(this.cityListView.getAttachActivity().getApplicationContext());
        if (cityList != null) {
            List<ItemModel> cityItems = new ArrayList<>();
            if (cityList != null) {
                for (CityInfo city : cityList) {
                    if (isDifferentCity(appKey, city)) {
                        LabelItemModel itemModel = new LabelItemModel(city.getAreaCode(),
                                city.getAreaShort(),
                                city.getCity(),
                                city.getAppKey());
                        cityItems.add(itemModel);
                    }
                }
            }
            ((CardRecyclerViewAdapter) adapter).addCityList(cityItems);
        } else {
            cityListView.showLoading();
            cityCardModel.queryCityList(new ViewResponseListener(cityListView.getAttachActivity(),cityListView) {
                @Override
                public void onSuccess(Object data) {
                    List<CityInfo> list = (List<CityInfo>) data;
                    onCitiesLoaded(list);
                }

                public void onCitiesLoaded(List<CityInfo> list) {
                    // The response can arrive after detach(). Returning here avoids using the
                    // nulled cityListView.
                    if (!isViewAttached()) return;
                    cityListView.hideLoading();
                    List<ItemModel> cityItems = new ArrayList<>();
                    if (list != null) {
                        for (CityInfo city : list) {
                            if (isDifferentCity(appKey, city)) {
                                LabelItemModel itemModel = new LabelItemModel(city.getAreaCode(),
                                        city.getAreaShort(),
                                        city.getCity(),
                                        city.getAppKey());
                                cityItems.add(itemModel);
                            }
                        }
                    }
                    // Example: if the response holds only the city whose app key equals appKey,
                    // cityItems is empty, so an empty-city placeholder is added and nothing is
                    // cached. With two cities where one matches, one item is added and the full
                    // unfiltered list of two is cached.
                    if (cityItems.size() > 0) {
                        ((CardRecyclerViewAdapter) adapter).addCityList(cityItems);
                        BusRideHelper.setCityList(cityListView.getAttachActivity().getApplicationContext(),list);
                    } else {
                        ((CardRecyclerViewAdapter) adapter).addCityEmpty(new SpecialItemModel());
                    }
                    ((CardRecyclerViewAdapter) adapter).notifyDataChange();
                }

                @Override
                public void onError(Throwable throwable, String msg) {
                    if(!isViewAttached())return;
                    cityListView.hideLoading();
                    // An error while connected shows nothing beyond hiding the loading indicator.
                    if(!NetStateCheck.isNetworkConnected(cityListView.getAttachActivity())){
                        ToastHelper.showShortMessage(cityListView.getAttachActivity(),"网络似乎出了点问题");
                    }
                }
            });
        }
    }

    /**
     * Keeps a city unless both app keys are non-null and equal; a null appKey, a null city or a
     * city without an app key all count as different. Example: appKey "a" with city key "a" gives
     * false, and with a null city key gives true.
     */
    private boolean isDifferentCity(String appKey, CityInfo city) {
        return appKey == null || city == null ||
                city.getAppKey() == null || !appKey.equals(city.getAppKey());
    }


    @Override
    public void onCardTypeSelected(String cardType) {
        cityListView.showLoading();
        cityCardModel.queryCardList(cardType,"",new ViewResponseListener(cityListView.getAttachActivity(),cityListView) {
            @Override
            public void onSuccess(Object data) {
                List<CardInfoItem> list  = (List<CardInfoItem>)data;
                onCardsLoaded(list);
            }

            public void onCardsLoaded(List<CardInfoItem> list) {
                if (!isViewAttached()) return;
                cityListView.hideLoading();
                // A null or empty response adds a standard empty placeholder instead of card
                // items; notifyDataChange() follows in both cases.
                if (list != null && list.size() > 0) {
                    List<ItemModel> cardItems = new ArrayList<>();
                    for (CardInfoItem item : list) {
                        CardInfoModel cardInfoModel = toCardItem(item,"","","");
                        cardItems.add(cardInfoModel);
                    }
                    ((CardRecyclerViewAdapter) adapter).addCurrentCardDetail(cardItems);
                } else {
                    ((CardRecyclerViewAdapter) adapter).addEmpty(new StandardItemModel());
                }
                ((CardRecyclerViewAdapter) adapter).notifyDataChange();
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                if(!isViewAttached())return;
                cityListView.hideLoading();
                if(!NetStateCheck.isNetworkConnected(cityListView.getAttachActivity())){
                    ToastHelper.showShortMessage(cityListView.getAttachActivity(),"网络似乎出了点问题");
                }
            }
        });
    }

    @NonNull
    private CardInfoModel toCardItem(CardInfoItem item,String appKey,String areaCode,String brandId) {
        return new CardInfoModel(item);
    }


    /**
     * position and cityCode are final so the anonymous listener can read them when the response
     * arrives.
     */
    @Override
    public void showCityItem(final int position, final String cityCode) {
        cityListView.showLoading();
        cityCardModel.queryCardListByCity(cityCode,"",CardTypeListRequestBody.NO_DISPLAY_GOLD_CARD,new ViewResponseListener(cityListView.getAttachActivity(),cityListView) {
            @Override
            public void onSuccess(Object data) {
                List<CardInfoItem> list  = (List<CardInfoItem>)data;
                onCityCardsLoaded(list);
            }

            public void onCityCardsLoaded(List<CardInfoItem> list) {
                if (!isViewAttached()) return;
                cityListView.hideLoading();
                List<ItemModel> cardItems = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (CardInfoItem item : list) {
                        CardInfoModel cardInfoModel = toCardItem(item,"","","");
                        cardItems.add(cardInfoModel);
                    }
                    ((CardRecyclerViewAdapter) adapter).addCityCardDetail(cityCode,cardItems);
                } else {
                    // No cards gives a string-resource toast and no insert, so cardItems stays
                    // empty for the scroll below.
                    ToastHelper.showShortMessage(cityListView.getAttachActivity(),cityListView.getAttachActivity().getString(805830903));
                }
                ((CardRecyclerViewAdapter) adapter).notifyDataChange();
                // The target is the tapped position plus the number of added cards: position 3
                // with 2 cards scrolls to 5, and with no cards it scrolls to 3.
                cityListView.scrollToVisible(position + cardItems.size());
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                if(!isViewAttached())return;
                cityListView.hideLoading();
                // Unlike the other error paths, this one checks the exception type instead of
                // connectivity: a ConnectException shows the network toast, and any other error
                // shows the server message msg.
                if(throwable instanceof ConnectException){
                    ToastHelper.showShortMessage(cityListView.getAttachActivity(),"网络似乎出了点问题");
                } else {
                    ToastHelper.showShortMessage(cityListView.getAttachActivity(),msg);
                }
            }
        });
    }

    @Override
    public void detach() {
        // cityListView is cleared after the base detach. In-flight callbacks then fail isViewAttached()
        // and return.
        super.detach();
        cityListView = null;
    }

    /**
     * Both the view and its activity must be present; callbacks return early otherwise.
     */
    private boolean isViewAttached() {
        return cityListView != null && cityListView.getAttachActivity() != null;
    }
}
