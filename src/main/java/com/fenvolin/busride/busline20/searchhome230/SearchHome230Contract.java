/*
 * Pairs the screen's view, which draws stations, loading state and camera position, with the
 * presenter that locates the user and loads nearby stations.
 */
package com.fenvolin.busride.busline20.searchhome230;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.response.NearByStation;

import java.util.List;

public interface SearchHome230Contract {

    interface SearchHome230View {

        void updateNearbyStation(List<NearByStation> nearByStations);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void moveToPos(LatLng latLng);
    }

    interface SearchHome230Presenter extends RefreshListener {

        void refreshNearbyStations();

        List<NearByStation> getNearStations();
    }
}
