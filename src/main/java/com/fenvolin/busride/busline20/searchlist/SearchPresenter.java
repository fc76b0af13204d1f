/*
 * Drives the search screen: loadHistory reads the stored search history for the current city off
 * the main thread and shows it, while searchLines chains a bus-line query with a map POI query for
 * the same keyword. The line result waits in searchResponse until the POI callback arrives, and
 * then both reach the view in one showSearchResult call. onRefresh detaches the view and cancels
 * the history subscription, after which pending callbacks no longer reach the view.
 */
package com.fenvolin.busride.busline20.searchlist;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;
import timber.log.Timber;

import android.app.Activity;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.database.SearchHistoryDatabase;
import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;
import com.fenvolin.busride.busline20.model.response.SearchResponse;
import com.fenvolin.busride.util.CityPrefs;


import java.util.List;

/**
 * The presenter is its own POI listener, so the result of each queryPois call comes back into
 * onPoiSearched on this same instance.
 */
public class SearchPresenter implements PoiSearch.OnPoiSearchListener, SearchContract.Presenter {
    private SearchContract.View view;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Holds the line-search result between searchLines and onPoiSearched; it is shared across
     * searches, so each new search overwrites it.
     */
    private SearchResponse searchResponse;
    private List<PoiItem> poiItems;
    private Activity activity;

    /**
     * The view must also be an Activity, because it is cast here and then used as the context for
     * the database, the city preferences and the POI search; any other view type throws
     * ClassCastException.
     */
    SearchPresenter(SearchContract.View view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    public void loadHistory() {
        // History rows are filtered by the current city's app key, queried on the io scheduler and
        // delivered on the main thread; the subscription is kept in compositeDisposable so that
        // onRefresh can cancel it.
        compositeDisposable.add(SearchHistoryDatabase.getDatabase(activity)
                .searchHistoryDao()
                .getSearchHistoryByAppKey(CityPrefs.getCityAppKey(activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchHistory>>() {
                    @Override
                    public void onSuccess(List<SearchHistory> searchHistories) {
                        // Guards against the view having been detached by onRefresh before the
                        // query finished.
                        if (view != null) {
                            view.showHistory(searchHistories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }
                }));
    }

    /**
     * The POI query runs only after the line search ends, whether it succeeds or fails. On error,
     * searchResponse is set to null.
     */
    public void searchLines(String keyword) {
        BusLineApi.getInstance().searchLines(activity, keyword, new DefaultResponseListener<SearchResponse>() {
            @Override
            public void onSuccess(SearchResponse response) {
                searchResponse = response;
                queryPois(keyword);
            }

            @Override
            public void onError(Throwable error, String errorMessage) {
                Timber.e(errorMessage);
                searchResponse = null;
                queryPois(keyword);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Nulling the view is what stops the line and POI callbacks from reaching the view,
        // because those requests are not held in compositeDisposable and clear() only cancels the
        // history query.
        view = null;
        compositeDisposable.clear();
    }

    /**
     * 根据关键字搜索
     */
    private void queryPois(String keyword) {
        // The query uses an empty second argument and is limited to the current city name; only
        // the first page of 20 items is requested.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", CityPrefs.getCityName(activity));
        query.setPageSize(20);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only result code 1000 stores the returned POIs; any other code is logged, and the view
        // is still given whatever poiItems currently holds.
        if (i == 1000) {
            poiItems = poiResult.getPois();
        } else {
            Timber.e("rCode = %s", i);
        }
        if (view != null) {
            view.showSearchResult(searchResponse, poiItems);
        }
    }

    /**
     * Single-item lookups are never started here, so this callback does nothing.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }
}
