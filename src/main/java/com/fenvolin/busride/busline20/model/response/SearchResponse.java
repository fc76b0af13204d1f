/*
 * Gson model of a search reply that splits results into matching lines and matching stations.
 */
package com.fenvolin.busride.busline20.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResponse {
    /**
     * There is no initializer, so this list stays null when its key is missing. Callers must check
     * for null before looping.
     */
    @SerializedName("lineDetailList")
    private List<SearchedLine> searchedLineList;
    /**
     * Stations come back as SearchedStation, which adds nothing to StationBaseInfo.
     */
    @SerializedName("stopDetailList")
    private List<SearchedStation> searchedStationList;

    public List<SearchedLine> getSearchedLineList() {
        return searchedLineList;
    }

    public void setSearchedLineList(List<SearchedLine> searchedLineList) {
        this.searchedLineList = searchedLineList;
    }

    public List<SearchedStation> getSearchedStationList() {
        return searchedStationList;
    }

    public void setSearchedStationList(List<SearchedStation> searchedStationList) {
        this.searchedStationList = searchedStationList;
    }
}
