/*
 * Contract between the station map screen and its presenter: the view shows loading, station
 * markers, the selected station's lines or an empty state, and moves the camera.
 */
package com.fenvolin.busride.busline20.stationmap;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.StationBaseInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;

import java.util.List;

public interface StationMapContract {

    interface View2 {

        void showLoadingDialog();

        void stopLoading();

        void updateNearStations(List<NearByStation> nearByStations);

        void updateSelectStationBusLines(StationBaseInfo station, List<StationLineInfo> stationLines, boolean isEmptyView);

        void moveToPos(LatLng currentLatlng);
    }

    /**
     * Adds the refresh callback from RefreshListener to the location, nearby-station and
     * station-detail requests.
     */
    interface Presenter extends RefreshListener {

        void requestLocation();

        void loadNearStations(LatLng target);

        void loadStationDetail(String stationId);
    }
}
