/*
 * Locates the device, decides which coordinates to search around, and loads the stations near them
 * for the view. refreshNearbyStations gets a location fix, and the resulting coordinates and the
 * locatedInCity flag go into static fields that NearStationAdapter reads for distances.
 * requestNearbyStations then fetches the stations and hands them to the view. The loaded list is
 * kept in nearStations so the view's fragment can read it back through getNearStations.
 */
package com.fenvolin.busride.busline20.searchhome230;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.DefaultResponseListener;
import com.fenvolin.busride.busline20.api.BusLineApi;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.util.CityPrefs;

import java.util.List;

public class SearchHome230PresenterImpl implements SearchHome230Contract.SearchHome230Presenter {


    private SearchHome230Contract.SearchHome230View view;
    /**
     * Static, so these values outlive a presenter instance; a coordinate of 0 is treated as no
     * position and blocks the station request.
     */
    public static double longitude = 0;
    public static double  latitude = 0;
    public static boolean locatedInCity = false;
    private List<NearByStation> nearStations;

    public SearchHome230PresenterImpl(SearchHome230Contract.SearchHome230View view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
        view = null;
    }

    @Override
    public void refreshNearbyStations() {
        //定位
        final Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        LocationManager.doLbsLocation(context, new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation location) {
                CityInfo cityInfo = CityPrefs.getCityInfo(context);
                // A match on either the area code or the city code counts as being in the saved
                // city, and the device's own fix is then used.
                if (BusLineUtils.isCityCodeMatch(location.getAdCode(), cityInfo) || BusLineUtils.isCityShortNameMatch(location.getCityCode(), cityInfo)) {
                    locatedInCity = true;
                    longitude = location.getLongitude();
                    latitude = location.getLatitude();
                } else {
                    locatedInCity = false;
                    if (cityInfo != null) {
                        longitude = Double.parseDouble(cityInfo.getLongitudeInfo());
                        latitude = Double.parseDouble(cityInfo.getLatitudeInfo());
                    }
                }
                if ( latitude != 0 && longitude != 0) {
                    view.moveToPos(new LatLng(latitude, longitude));
                }
                requestNearbyStations();
            }

            @Override
            public void onLocationFailed(int errorCode) {
                locatedInCity = false;
                CityInfo cityInfo = CityPrefs.getCityInfo(context);
                if (cityInfo != null) {
                    longitude = Double.parseDouble(cityInfo.getLongitudeInfo());
                    latitude = Double.parseDouble(cityInfo.getLatitudeInfo());
                    view.moveToPos(new LatLng(latitude, longitude));
                }
                requestNearbyStations();
            }
        });
    }

    @Override
    public List<NearByStation> getNearStations() {
        return nearStations;
    }

    private void requestNearbyStations() {
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Either coordinate at 0 skips the request entirely, so no loading dialog is shown and the
        // view keeps its old stations.
        if (latitude == 0 || longitude == 0) {
            return;
        }
        view.showLoadingDialog();
        BusLineApi.getInstance().getNearbyStations(application, String.valueOf(longitude), String.valueOf(latitude), null, new DefaultResponseListener() {
            @Override
            public void onSuccess(Object data) {
                onStationsLoaded((List<NearByStation>) data);
            }

            public void onStationsLoaded(List<NearByStation> nearByStations) {
                view.dismissLoadingDialog();
                // Stored before the view update because updateNearbyStation makes the nearby
                // fragment read this list back through getNearStations.
                nearStations = nearByStations;
                view.updateNearbyStation(nearByStations);
            }

            @Override
            public void onError(Throwable ex, String message) {
                view.dismissLoadingDialog();
                // Cleared so that the fragment reading it back shows its empty state;
                // updateNearbyStation with null also removes every marker.
                nearStations = null;
                view.updateNearbyStation(null);
                ToastUtils.showShortToast("暂无附近站点数据");
            }
        });
    }


}
