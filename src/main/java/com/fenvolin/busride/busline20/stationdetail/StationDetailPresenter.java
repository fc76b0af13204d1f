/*
 * Fetches a station's lines through the BusLineApi singleton and reports to the View2 it was built
 * with. The loading indicator is stopped on both success and error.
 */
package com.fenvolin.busride.busline20.stationdetail;

import app.log.ErrorLogger;

import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.response.StationDetailResponse;

public class StationDetailPresenter implements StationDetailContract.Presenter {

    private StationDetailContract.View2 view;

    public StationDetailPresenter(StationDetailContract.View2 view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        this.view = null;
    }

    @Override
    public void fetchStationDetail(String stationId) {
        BusLineApi.getInstance().getStationDetail(stationId, new DefaultResponseListener() {
            @Override
            public void onSuccess(Object o) {
                // The API result is cast to StationDetailResponse; any other type throws
                // ClassCastException.
                handleResponse((StationDetailResponse) o);
            }

            public void handleResponse(StationDetailResponse response) {
                // Loading stops before the null check, so a null response still ends the indicator
                // without touching the list.
                view.stopLoading();
                if (response != null) {
                    view.loadBusData(response.getLines());
                }
            }

            @Override
            public void onError(Throwable throwable, String oldData) {
                super.onError(throwable, oldData);
                view.stopLoading();
                // Only the oldData string is reported, after the base listener's own error
                // handling has run.
                ErrorLogger.report(oldData);
            }
        });
    }
}
