package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.response.NearByStation;

import java.util.List;

public interface SearchHomeContract {

    /**
     * Declares nothing itself; refresh comes from RefreshListener.
     */
    interface Presenter extends RefreshListener {

    }

    /**
     * Callbacks the presenter uses to update the search home screen.
     */
    interface View2 {

        /**
         * Update view nearby stations
         *
         * @param stations NearByStation
         */
        void updateNearbyStation(List<NearByStation> stations);

        /**
         * Show error message
         *
         * @param message the error message
         */
        void showErrorToast(String message);
    }
}
