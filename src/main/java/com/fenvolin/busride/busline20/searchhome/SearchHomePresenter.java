/*
 * Fetches nearby stations through BusLineApi, using the activity that owns the view, and passes
 * the result or error message back to that view. After onRefresh the view reference is null, so
 * later callbacks are dropped instead of reaching the screen.
 */
package com.fenvolin.busride.busline20.searchhome;

import app.log.ErrorLogger;

import android.app.Activity;

import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.response.NearByStation;

import java.util.List;

public class SearchHomePresenter implements SearchHomeContract.Presenter {

    private SearchHomeContract.View2 view;
    private Activity activity;

    SearchHomePresenter(SearchHomeContract.View2 view) {
        this.view = view;
        // The view must be an Activity; any other View2 implementation makes this cast throw
        // ClassCastException.
        activity = (Activity) view;
    }

    /**
     * Load nearby stations for location
     *
     * @param longitude  longitude as text
     * @param latitude   latitude as text
     * @param cityAppKey not sent with the request
     */
    public void loadNearbyStations(String longitude, String latitude, String cityAppKey) {
        BusLineApi.getInstance().getNearbyStations(activity, longitude, latitude, null, new DefaultResponseListener<List<NearByStation>>() {

            @Override
            public void onSuccess(List<NearByStation> nearByStations) {
                // The null check is needed because onRefresh may clear the view while a request is
                // still in flight.
                if (view != null) {
                    view.updateNearbyStation(nearByStations);
                }
            }

            @Override
            public void onError(Throwable e, String msg) {
                // The message is logged even when the view has been cleared and no toast is shown.
                ErrorLogger.error(msg);
                if (view != null) {
                    view.showErrorToast(msg);
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        view = null;
    }
}
