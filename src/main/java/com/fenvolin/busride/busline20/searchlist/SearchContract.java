/*
 * Declares the two roles of the search screen. The view shows either stored history entries or a
 * search response with POI items. The presenter adds nothing to the refresh callback it inherits.
 */
package com.fenvolin.busride.busline20.searchlist;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.database.entity.SearchHistory;
import com.fenvolin.busride.busline20.model.response.SearchResponse;

import java.util.List;

public interface SearchContract {

    interface View {
        void showHistory(List<SearchHistory> histories);

        void showSearchResult(SearchResponse searchResponse, List<PoiItem> poiItems);


    }

    interface Presenter extends RefreshListener {

    }

}
