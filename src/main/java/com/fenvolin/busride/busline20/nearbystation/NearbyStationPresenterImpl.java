/*
 * Fetches stations around a coordinate through BusLineApi and reports them to its view. Loading is
 * shown first; the success and error paths both dismiss it and call updateNearStations, with null
 * standing for failure. The view is held for the presenter's whole lifetime and also supplies the
 * Activity used for the request and the network check.
 */
package com.fenvolin.busride.busline20.nearbystation;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import java.util.List;

public class NearbyStationPresenterImpl implements NearbyStationContract.Presenter {
    private NearbyStationContract.View2 view;

    public NearbyStationPresenterImpl(NearbyStationContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadNearbyStations(LatLng latLng) {
        view.showLoading();
        // The coordinates are sent as strings with longitude before latitude, and the fourth
        // argument is passed as null.
        BusLineApi.getInstance().getNearbyStations(view.getSelfActivity()
                , String.valueOf(latLng.longitude)
                , String.valueOf(latLng.latitude), null, new DefaultResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // The listener delivers data as an Object, and here it is cast unchecked
                        // to a NearByStation list.
                        List<NearByStation> list = (List<NearByStation>) data;
                        handleStations(list);
                    }

                    public void handleStations(List<NearByStation> list) {
                        view.dismissLoading();
                        view.updateNearStations(list);
                    }

                    @Override
                    public void onError(Throwable throwable, String msg) {
                        // A toast is shown when the device is offline or when the message is null
                        // or empty. With the network up and a non-empty message, no toast is shown
                        // here.
                        if (!NetStateCheck.isNetworkConnected(view.getSelfActivity())) {
                            ToastUtils.showShortToast("网络似乎出了点问题");
                        } else if (msg == null || TextUtils.isEmpty(msg)) {
                            ToastUtils.showShortToast("网络似乎出了点问题");
                        }
                        view.dismissLoading();
                        // Null signals failure, so both views take their empty-result branch.
                        view.updateNearStations(null);
                        Log.e("stationMap", String.valueOf(msg));
                    }
                });
    }

    @Override
    public void onRefresh() {

    }
}
