/*
 * Fetches nearby stations and station line details through BusLineApi and reports them to the
 * view; it also asks MapUtils for the device location to recentre the map or compute a distance.
 * Each network load calls showLoadingDialog first and stopLoading in both its success and error
 * callbacks before passing data on. Failures reach the view as an empty result rather than as an
 * error. The view reference is kept until onRefresh sets it to null.
 */
package com.fenvolin.busride.busline20.stationdetailmap;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.LatLngListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.StationBaseInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationDetailResponse;
import com.fenvolin.busride.busline20.util.MapUtils;

import java.util.List;

public class StationDetailMapPresenter implements StationDetailMapContract.Presenter {

    private StationDetailMapContract.View2 view;

    private Context context;

    public StationDetailMapPresenter(StationDetailMapContract.View2 view) {
        this.view = view;
        // Application context used for the nearby-station request; the location calls fetch it
        // again from the same agent.
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void onRefresh() {
        view = null;
    }

    @Override
    public void moveToCurrentLocation() {
        // Both callbacks recentre through moveToPos, so the view's panel offset applies to the
        // device location too.
        MapUtils.requestLocation(LauncherApplicationAgent.getInstance().getApplicationContext(), new LatLngListener() {
            @Override
            public void onPointSelected(LatLng latLng) {
                view.moveToPos(latLng);
            }

            @Override
            public void onPointChanged(LatLng latLng) {
                view.moveToPos(latLng);
            }
        });
    }

    @Override
    public void loadNearStations(LatLng latLng) {
        view.showLoadingDialog();
        // Coordinates are sent as strings, longitude before latitude. The unchecked cast below
        // assumes the response data is a list of NearByStation.
        BusLineApi.getInstance().getNearbyStations(context,
                String.valueOf(latLng.longitude),
                String.valueOf(latLng.latitude),
                null,
                new DefaultResponseListener() {

                    @Override
                    public void onSuccess(Object data) {
                        onNearStationsLoaded((List<NearByStation>) data);
                    }

                    private void onNearStationsLoaded(List<NearByStation> nearByStations) {
                        view.stopLoading();
                        view.updateNearStations(nearByStations);
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        super.onError(e, errorMsg);
                        view.stopLoading();
                        Log.e("stationMap", errorMsg);
                        // Passing null makes the view toast the failure and, if it has shown no
                        // station yet, display the failure text and empty lines.
                        view.updateNearStations(null);
                    }
                });
    }

    @Override
    public void loadStationDetail(String stationId) {
        view.showLoadingDialog();
        BusLineApi.getInstance().getStationDetail(stationId,
                new DefaultResponseListener() {

                    @Override
                    public void onSuccess(Object data) {
                        onDetailLoaded((StationDetailResponse) data);
                    }

                    private void onDetailLoaded(StationDetailResponse stationDetailResponse) {
                        view.stopLoading();
                        // Lines are shown only when the response, a non-empty line list and the
                        // station are all present. Any other success is shown as empty, the same
                        // as an error.
                        if (stationDetailResponse != null && stationDetailResponse.getLines() != null && !stationDetailResponse.getLines()
                                .isEmpty()
                                && stationDetailResponse.getStation() != null) {
                            view.updateSelectStationBusLines(stationDetailResponse.getStation(), stationDetailResponse.getLines(), false);
                        } else {
                            view.updateSelectStationBusLines(null, null, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg) {
                        super.onError(e, errorMsg);
                        view.stopLoading();
                        view.updateSelectStationBusLines(null, null, true);
                    }
                });
    }

    @Override
    public void updateDistance(final StationBaseInfo stationBaseInfo) {
        MapUtils.requestLocation(LauncherApplicationAgent.getInstance().getApplicationContext(), new LatLngListener() {
            @Override
            public void onPointSelected(LatLng latLng) {
                // The view gets MapUtils.distanceInt's result with an "m" suffix; for example, 350
                // shows as 350m.
                String distance = MapUtils.distanceInt(
                        latLng.longitude,
                        latLng.latitude,
                        stationBaseInfo.getLongitude(),
                        stationBaseInfo.getLatitude()) + "m";
                view.showDistance(distance);
            }

            @Override
            public void onPointChanged(LatLng latLng) {
                // This callback clears the distance instead of computing one.
                view.showDistance("");
            }

        });
    }
}
