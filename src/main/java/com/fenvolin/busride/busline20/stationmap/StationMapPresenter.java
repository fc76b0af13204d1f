/*
 * Presenter for the station map that turns location fixes and BusLineApi responses into View2
 * calls. requestLocation leads to a camera move and then loadNearStations; loadNearStations and
 * loadStationDetail each show a loading state first and stop it on success and on error. The view
 * reference is shared by every callback.
 */
package com.fenvolin.busride.busline20.stationmap;

import com.fenvolin.busride.busline20.R;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationDetailResponse;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.util.ToastHelper;

import java.util.List;

public class StationMapPresenter implements StationMapContract.Presenter {

    private StationMapContract.View2 view;
    private Context context;

    public StationMapPresenter(StationMapContract.View2 view) {
        this.view = view;
        // Network calls use the launcher's application context rather than the activity.
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void onRefresh() {
        // Drops the view reference; every other method and callback dereferences view, so none of
        // them may run after this.
        view = null;
    }

    @Override
    public void requestLocation() {

        LocationManager.doLbsLocation(LauncherApplicationAgent.getInstance().getApplicationContext(), new LBSLocationListener() {

            @Override
            public void onLocationUpdate(LBSLocation lbsLocation) {
                // The fix moves the camera first, then stations near that same point are
                // requested.
                LatLng currentLatlng = new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude());
                view.moveToPos(currentLatlng);
                loadNearStations(currentLatlng);


            }

            @Override
            public void onLocationFailed(int errCode) {
                Log.e("stationMap", "errcode:" + errCode);

                // Failure only logs the error code and shows a toast; the camera and markers stay
                // as they were.
                ToastHelper.showToastRes(LauncherApplicationAgent.getInstance().getApplicationContext(), R.string.base_locate_fail);
            }
        });
    }

    @Override
    public void loadNearStations(LatLng target) {
        view.showLoadingDialog();
        // The API takes longitude before latitude, both as strings, e.g. a target at 30.5, 114.3
        // is sent as "114.3" and "30.5".
        BusLineApi.getInstance().getNearbyStations(context, String.valueOf(target.longitude), String.valueOf(target.latitude), null, new DefaultResponseListener<List<NearByStation>>() {
            @Override
            public void onSuccess(List<NearByStation> response) {
                handleNearStations(response);
            }

            private void handleNearStations(List<NearByStation> nearByStations) {
                view.stopLoading();
                // A null or empty list is passed through unchanged, and the view then shows its
                // empty state.
                view.updateNearStations(nearByStations);
            }

            @Override
            public void onError(Throwable throwable, String message) {
                super.onError(throwable, message);
                view.stopLoading();
                // On error the markers are left untouched; only the loading state ends and the
                // message is logged.
                Log.e("stationMap", message);
            }
        });
    }

    @Override
    public void loadStationDetail(String stationId) {
        view.showLoadingDialog();
        BusLineApi.getInstance().getStationDetail(stationId, new DefaultResponseListener<StationDetailResponse>() {
            @Override
            public void onSuccess(StationDetailResponse response) {
                onStationDetailSuccess(response);
            }

            private void onStationDetailSuccess(StationDetailResponse response) {
                view.stopLoading();
                // A missing response, station or line list shows the empty panel instead of
                // partial data.
                if (response == null || response.getLines() == null || response.getStation() == null) {
                    view.updateSelectStationBusLines(null, null, true);
                    return;
                }
                view.updateSelectStationBusLines(response.getStation(), response.getLines(), false);
            }

            @Override
            public void onError(Throwable throwable, String s) {
                super.onError(throwable, s);
                view.stopLoading();
                // Errors clear the panel as well, so an old station's lines never stay shown after
                // a failed lookup.
                view.updateSelectStationBusLines(null, null, true);
            }
        });
    }
}
