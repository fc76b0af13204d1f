/*
 * Pairs the station-map screen with its presenter. The view calls the Presenter methods on user
 * actions, and the presenter runs loads and location requests, then answers through the View2
 * callbacks.
 */
package com.fenvolin.busride.busline20.stationdetailmap;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.StationBaseInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;

import java.util.List;

public interface StationDetailMapContract {

    interface View2 {

        void showLoadingDialog();

        void stopLoading();

        void updateNearStations(List<NearByStation> nearByStations);

        /**
         * When isEmpty is true, the other two arguments may be null and the empty state is shown.
         */
        void updateSelectStationBusLines(StationBaseInfo stationBaseInfo, List<StationLineInfo> stationLineInfos, boolean isEmpty);

        void showDistance(String distance);

        void moveToPos(LatLng latLng);
    }

    interface Presenter extends RefreshListener {

        void loadNearStations(LatLng latLng);

        void loadStationDetail(String stationId);

        void updateDistance(StationBaseInfo stationBaseInfo);

        void moveToCurrentLocation();
    }
}
