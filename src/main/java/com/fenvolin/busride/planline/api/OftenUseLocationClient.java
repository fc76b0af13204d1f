/*
 * Lazily created singleton that wraps a Retrofit service for the saved-location and bus-line-id
 * endpoints. Each method packs its arguments into a request body, then enqueues the call
 * asynchronously, so results arrive only through the listener passed in. The line-id lookup also
 * reads the cached city JSON from preferences to attach an app key.
 */
package com.fenvolin.busride.planline.api;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.planline.model.request.AmapLineReq;
import com.fenvolin.busride.planline.model.request.OftenUseLocationDeleteRequestBody;
import com.fenvolin.busride.planline.model.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.busride.planline.model.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;

import java.util.List;

public class OftenUseLocationClient {
    private OftenUseLocationService service;
    private static volatile OftenUseLocationClient instance;

    /**
     * Double-checked locking on a volatile field: the unlocked check skips synchronization once
     * created, and the second check inside the lock stops two threads both constructing.
     */
    public static OftenUseLocationClient getInstance() {
        if (instance == null) {
            synchronized (OftenUseLocationClient.class) {
                if (instance == null) {
                    instance = new OftenUseLocationClient();
                }
            }
        }
        return instance;
    }

    private OftenUseLocationClient() {
        // The Retrofit service is built once per instance, so the singleton means one shared
        // service for all calls.
        service = new BaseAppClient.Builder().hostUrl("https://api.transit.example/").debug(false).build().retrofit().create(OftenUseLocationService.class);
    }

    private static final Gson gson = new Gson();

    /**
     * The list request carries only a default CommonRequestBody; the result is delivered to the
     * listener as a list of items.
     */
    public void getOftenUseLocations(XiaomaResponseListener<List<OftenUseLocationItem>> xiaomaResponseListener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        service.listOftenUseLocations(commonRequestBody).enqueue(xiaomaResponseListener);
    }

    /**
     * Longitude and latitude are passed as strings in lng, lat order and copied into the matching
     * setters; type is the location type the adapter renders, such as 1 or 2.
     */
    public void saveOftenUseLocation(int type, String appLocationName, String mapLng, String mapLat, String cityCode, String cityName, XiaomaResponseListener xiaomaResponseListener) {
        OftenUseLocationSaveRequestBody body = new OftenUseLocationSaveRequestBody();
        body.setLocationType(type);
        body.setLatitudeInfo(mapLat);
        body.setLocationName(appLocationName);
        body.setLongitudeInfo(mapLng);
        body.setCityCode(cityCode);
        body.setCityName(cityName);
        service.saveOftenUseLocation(body).enqueue(xiaomaResponseListener);
    }

    /**
     * Same fields as save plus the id of the existing entry to change.
     */
    public void updateOftenUseLocation(int id, int type, String appLocationName, String mapLng, String mapLat, String cityCode, String cityName, XiaomaResponseListener xiaomaResponseListener) {
        OftenUseLocationUpdateRequestBody body = new OftenUseLocationUpdateRequestBody();
        body.setId(id);
        body.setLocationType(type);
        body.setLatitudeInfo(mapLat);
        body.setLocationName(appLocationName);
        body.setLongitudeInfo(mapLng);
        body.setCityCode(cityCode);
        body.setCityName(cityName);
        service.updateOftenUseLocation(body).enqueue(xiaomaResponseListener);
    }

    public void deleteOftenUseLocation(int id, XiaomaResponseListener xiaomaResponseListener) {
        OftenUseLocationDeleteRequestBody body = new OftenUseLocationDeleteRequestBody();
        body.setId(id);
        service.deleteOftenUseLocation(body).enqueue(xiaomaResponseListener);
    }

    public void fetchBusLineId(Context context, String amapId, XiaomaResponseListener listener) {
        AmapLineReq params = new AmapLineReq();
        // If no city_info is stored the request still goes out, just without an app key; a stored
        // value must be CityInfo JSON for the parse to work.
        String cityInfoString = PrefUtils.getStringSF(context, "city_info", null);
        if (cityInfoString != null) {
            CityInfo info = gson.fromJson(cityInfoString, CityInfo.class);
            params.setAppKey(info.getAppKey());
        }
        params.setAmapId(amapId);
        service.exchangeBusLineId(params).enqueue(listener);
    }
}
