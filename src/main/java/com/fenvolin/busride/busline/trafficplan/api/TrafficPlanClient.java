/*
 * Single shared client for the bus-line backend, wrapping one Retrofit service that the private
 * constructor builds once. Location bookmarks and banners use enqueue and report through the
 * caller's listener. Line-id exchange, line detail and live-bus lookups use execute, so they block
 * the calling thread and throw IOException on transport failure. They return null when the
 * response is unsuccessful or carries no data. getInstance uses double-checked locking on a
 * volatile field, so concurrent first calls build only one instance.
 */
package com.fenvolin.busride.busline.trafficplan.api;

import android.content.Context;

import com.google.gson.Gson;
import com.fenvolin.busride.busline.trafficplan.model.CityInfo;
import com.fenvolin.busride.busline.trafficplan.model.request.AmapLineReq;
import com.fenvolin.busride.busline.trafficplan.model.request.BannerRequestBody;
import com.fenvolin.busride.busline.trafficplan.model.request.BusLiveRequest;
import com.fenvolin.busride.busline.trafficplan.model.request.LineRequest;
import com.fenvolin.busride.busline.trafficplan.model.request.OftenUseLocationDeleteRequestBody;
import com.fenvolin.busride.busline.trafficplan.model.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.busride.busline.trafficplan.model.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.busride.busline.trafficplan.model.response.BannerInfo;
import com.fenvolin.busride.busline.trafficplan.model.response.BusLineIdRes;
import com.fenvolin.busride.busline.trafficplan.model.response.BusLiveResponse;
import com.fenvolin.busride.busline.trafficplan.model.response.LineDetailModel;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.EncodeUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class TrafficPlanClient {
    /**
     * volatile makes the fully constructed client visible to threads that skip the synchronized
     * block.
     */
    private static volatile TrafficPlanClient instance = null;
    private TrafficPlanService service;
    /**
     * One Gson shared by all calls, used only to read the cached city info.
     */
    private static final Gson gson = new Gson();

    public static TrafficPlanClient getInstance() {
        if (instance == null) {
            synchronized (TrafficPlanClient.class) {
                if (instance == null) {
                    instance = new TrafficPlanClient();
                }
            }
        }
        return instance;
    }

    /**
     * Fixed host with debug off. The service proxy is created here once and reused for every
     * request.
     */
    private TrafficPlanClient() {
        service = new BaseAppClient.Builder().hostUrl("https://api.busline.example/").debug(false)
                .build().retrofit().create(TrafficPlanService.class);
    }

    /**
     * Sends an empty common body, so the request carries no filter fields of its own; the result
     * arrives on the listener.
     */
    public void getOftenUseLocations(XiaomaResponseListener<List<OftenUseLocationItem>> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        Call<XiaomaResponseBody<List<OftenUseLocationItem>>> call = service.listOftenUseLocations(requestBody);
        call.enqueue(listener);
    }

    /**
     * Copies each argument into the save body unchanged. Coordinates stay strings, so formatting
     * them is the caller's job.
     */
    public void saveOftenUseLocation(int locationType, String locationName, String longitude, String latitude,
                                     String cityCode, String cityName, String locationDetailAddress,
                                     XiaomaResponseListener listener) {
        OftenUseLocationSaveRequestBody requestBody = new OftenUseLocationSaveRequestBody();
        requestBody.setLocationType(locationType);
        requestBody.setLatitudeInfo(latitude);
        requestBody.setLocationName(locationName);
        requestBody.setLongitudeInfo(longitude);
        requestBody.setCityCode(cityCode);
        requestBody.setCityName(cityName);
        requestBody.setLocationDetail(locationDetailAddress);
        Call<XiaomaResponseBody> call = service.saveOftenUseLocation(requestBody);
        call.enqueue(listener);
    }

    /**
     * Same fields as save, plus the id of the entry to change.
     */
    public void updateOftenUseLocation(int id, int locationType, String locationName, String longitude, String latitude,
                                     String cityCode, String cityName, String locationDetailAddress,
                                     XiaomaResponseListener listener) {
        OftenUseLocationUpdateRequestBody requestBody = new OftenUseLocationUpdateRequestBody();
        requestBody.setId(id);
        requestBody.setLocationType(locationType);
        requestBody.setLatitudeInfo(latitude);
        requestBody.setLocationName(locationName);
        requestBody.setLongitudeInfo(longitude);
        requestBody.setCityCode(cityCode);
        requestBody.setCityName(cityName);
        requestBody.setLocationDetail(locationDetailAddress);
        Call<XiaomaResponseBody> call = service.updateOftenUseLocation(requestBody);
        call.enqueue(listener);
    }

    /**
     * Only the id is sent.
     */
    public void deleteOftenUseLocation(int id, XiaomaResponseListener listener) {
        OftenUseLocationDeleteRequestBody requestBody = new OftenUseLocationDeleteRequestBody();
        requestBody.setId(id);
        Call<XiaomaResponseBody> call = service.deleteOftenUseLocation(requestBody);
        call.enqueue(listener);
    }

    /**
     * Turns an amapLineId into the backend's line id. The app key comes from the JSON cached under
     * "city_info", and when nothing is cached the request goes out without an app key.
     */
    public BusLineIdRes getBusLineId(Context context, String amapLineId) throws IOException {
        AmapLineReq args = new AmapLineReq();
        String cityInfoJson = PrefUtils.getStringSF(context, "city_info", null);
        if (cityInfoJson != null) {
            CityInfo cityInfo = gson.fromJson(cityInfoJson, CityInfo.class);
            args.setAppKey(cityInfo.getAppKey());
        }
        args.setAmapId(amapLineId);
        // execute runs on the calling thread, so this method must not be called from the main
        // thread.
        Response<XiaomaResponseBody<BusLineIdRes>> response = service.fetchBusLineId(args).execute();
        // Null covers three cases: HTTP failure, a missing body, and a body without data. Callers
        // cannot tell these apart.
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (response.body().getData() != null) {
                return response.body().getData();
            }
        }
        return null;
    }

    /**
     * Before sending, the line id is encoded with EncodeUtil and RSA_MODULES, so only the encoded
     * form reaches the server. The app key comes from CityInfoUtils rather than from the raw
     * preference.
     */
    public LineDetailModel getLineDetail(Context context, String lineId) throws IOException {
        LineRequest args = new LineRequest();
        String RSA_MODULES = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";
        String encodedLineId = EncodeUtil.encode(lineId, RSA_MODULES);
        args.setLineCode(encodedLineId);
        args.setAppKey(CityInfoUtils.getAppKey(context));
        Response<XiaomaResponseBody<LineDetailModel>> response = service.fetchLineDetail(args).execute();
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (response.body().getData() != null) {
                return response.body().getData();
            }
        }
        return null;
    }

    /**
     * Encodes the line id the same way as getLineDetail, while the stop number is sent as given.
     * Blocks the caller and returns null on the same three failure cases.
     */
    public BusLiveResponse getBusLive(Context context, String lineId, String stopNo) throws IOException {
        BusLiveRequest args = new BusLiveRequest();
        String RSA_MODULES = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB";
        String encodedlineId = EncodeUtil.encode(lineId, RSA_MODULES);
        args.setLineId(encodedlineId);
        args.setStopNo(stopNo);
        args.setAppKey(CityInfoUtils.getAppKey(context));
        Response<XiaomaResponseBody<BusLiveResponse>> response = service.fetchBusLive(args).execute();
        if (response != null && response.isSuccessful() && response.body() != null) {
            if (response.body().getData() != null) {
                return response.body().getData();
            }
        }
        return null;
    }

    /**
     * The model code is fixed, so only the app key varies between calls; the result arrives on the
     * listener.
     */
    public void getBanners(String appKey, XiaomaResponseListener<List<BannerInfo>> responseListener) {
        BannerRequestBody bannerRequestBody = new BannerRequestBody();
        bannerRequestBody.setModelCode("MODE71");
        bannerRequestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<List<BannerInfo>>> call = service.fetchBanners(bannerRequestBody);
        call.enqueue(responseListener);
    }
}
