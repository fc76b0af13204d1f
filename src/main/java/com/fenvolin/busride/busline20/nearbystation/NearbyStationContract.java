/*
 * Defines what the nearby-station screens and their presenter expect of each other. A view shows
 * and hides loading, receives the station list (null on failure) and supplies its Activity; a
 * presenter loads stations for a coordinate.
 */
package com.fenvolin.busride.busline20.nearbystation;

import android.app.Activity;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.response.NearByStation;

import java.util.List;

public interface NearbyStationContract {
    interface View2 {

        void showLoading();

        void dismissLoading();

        void updateNearStations(List<NearByStation> stationList);

        Activity getSelfActivity();
    }

    interface Presenter extends RefreshListener {
        void loadNearbyStations(LatLng latLng);
    }
}
