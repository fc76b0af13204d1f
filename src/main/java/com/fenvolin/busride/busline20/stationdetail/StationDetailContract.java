/*
 * Links the station screen to its presenter: the presenter fetches a station's lines by id, and
 * the view receives that list and is told when loading ends.
 */
package com.fenvolin.busride.busline20.stationdetail;

import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;

import java.util.List;

public interface StationDetailContract {

    interface Presenter extends RefreshListener {
        void fetchStationDetail(String stationId);
    }

    interface View2 {

        void loadBusData(List<StationLineInfo> stationLineInfos);

        void stopLoading();
    }
}
