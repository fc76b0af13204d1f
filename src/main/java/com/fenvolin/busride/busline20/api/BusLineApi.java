/*
 * Lazily created singleton that builds one Retrofit service for the transit host and wraps each
 * endpoint in a method that fills in a request body. Every request carries the current city's app
 * key from CityPrefs. Most methods enqueue the call and report through the given
 * XiaomaResponseListener; getLineDetail and getNewBusReal instead execute synchronously and return
 * the raw Response. In the real-time and station-detail requests, the station id is passed through
 * EncodeUtil with a fixed key before sending.
 */
package com.fenvolin.busride.busline20.api;

import android.app.Application;
import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline20.model.request.CollectedLineInfo;
import com.fenvolin.busride.busline20.model.request.FavoriteLine;
import com.fenvolin.busride.busline20.model.request.FavoriteLinesRequest;
import com.fenvolin.busride.busline20.model.request.FeedbackQuestionRequest;
import com.fenvolin.busride.busline20.model.request.LineDetailRequest;
import com.fenvolin.busride.busline20.model.request.LineQuestionInfoRequest;
import com.fenvolin.busride.busline20.model.request.NearByStationsRequest;
import com.fenvolin.busride.busline20.model.request.NewBusRealRequest;
import com.fenvolin.busride.busline20.model.request.SearchRequest;
import com.fenvolin.busride.busline20.model.request.StationDetailRequest;
import com.fenvolin.busride.busline20.model.response.FavoriteLinesRealTimeData;
import com.fenvolin.busride.busline20.model.response.LineDetailResponse;
import com.fenvolin.busride.busline20.model.response.LineQuestionInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.NewBusRealDataRes;
import com.fenvolin.busride.busline20.model.response.SearchResponse;
import com.fenvolin.busride.busline20.model.response.StationDetailResponse;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.EncodeUtil;
import com.fenvolin.busride.util.CityPrefs;

import java.io.IOException;
import java.util.List;

import retrofit2.Response;

public class BusLineApi {

    /**
     * Created once in the private constructor and shared by every method.
     */
    private BusLineService2 service;

    private BusLineApi() {
        // Debug is off and the host URL is fixed; the endpoint paths declared in BusLineService2
        // are resolved against this host.
        service = new BaseAppClient.Builder()
                .debug(false)
                .hostUrl("https://api.transit.example/")
                .build()
                .retrofit()
                .create(BusLineService2.class);
    }

    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it another
     * thread could see a non-null reference to a partly constructed instance.
     */
    private static volatile BusLineApi instance;

    public static BusLineApi getInstance() {
        // The unlocked first check keeps later calls lock-free; the second check inside the lock
        // stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (BusLineApi.class) {
                if (instance == null) {
                    instance = new BusLineApi();
                }
            }
        }
        return instance;
    }

    public void getNearbyStations(Context context, String longitude, String latitude, List<CollectedLineInfo> favoriteStationIds, XiaomaResponseListener<List<NearByStation>> listener) {
        // Coordinates are strings here and are sent as given, together with the favorites list in
        // the same body.
        String appKey = CityPrefs.getCityAppKey(context);
        NearByStationsRequest request = new NearByStationsRequest();
        request.setAppKey(appKey);
        request.setLongitude(longitude);
        request.setLatitude(latitude);
        request.setFavorites(favoriteStationIds);
        // enqueue returns at once; the listener receives the result or the error asynchronously.
        service.getNearbyStations(request).enqueue(listener);
    }

    public void searchLines(Context context, String content, XiaomaResponseListener<SearchResponse> listener) {
        String appKey = CityPrefs.getCityAppKey(context);
        SearchRequest request = new SearchRequest();
        request.setAppKey(appKey);
        request.setKeyword(content);
        service.searchLines(request).enqueue(listener);
    }

    /**
     * Blocking call: execute performs the request on the calling thread and throws IOException on
     * transport failure, so on Android it must run off the main thread. HTTP error statuses still
     * come back as a Response, which the caller has to check.
     */
    public Response<XiaomaResponseBody<LineDetailResponse>> getLineDetail(Context context, String lineCode) throws IOException {
        String appKey = CityPrefs.getCityAppKey(context);
        LineDetailRequest request = new LineDetailRequest();
        request.setAppKey(appKey);
        request.setLineCode(lineCode);
        return service.getLineDetail(request).execute();
    }

    /**
     * Blocking in the same way as getLineDetail, with the same IOException and threading rule.
     */
    public Response<XiaomaResponseBody<NewBusRealDataRes>> getNewBusReal(Context context, String lineId, String stationId) throws IOException {
        // stationId is encoded by EncodeUtil with the fixed key string before it is put into the
        // request.
        String encode = EncodeUtil.encode(stationId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        NewBusRealRequest request = new NewBusRealRequest();
        request.setLineId(encode);
        String appKey = CityPrefs.getCityAppKey(context);
        request.setAppKey(appKey);
        request.setStopNo(lineId);
        return service.getNewBusReal(request).execute();
    }

    public void getStationDetail(String stationId, XiaomaResponseListener<StationDetailResponse> listener) {
        // There is no Context parameter here, so the app key is read through the launcher's
        // Application context.
        Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
        StationDetailRequest request = new StationDetailRequest();
        // Same encoding as in getNewBusReal; here the encoded value is sent as the destination id.
        String encode = EncodeUtil.encode(stationId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf77gxrzwhypUvjQKsndXk3fck1NAAkF7yNMG+l4pFphNq/59+xe5N8BAfKQjQFISaykMrxbbHkNbK6uxTi8BJbXZJz6KMXcW+/Xyij7no3C9beVZzsYHBtKRcGulnFttzpJ7lspmaC8PS6HKjTpm7zwQ+Ruam+Z1prYiRAXAFaQIDAQAB");
        request.setDestinationId(encode);
        String appKey = CityPrefs.getCityAppKey(application);
        request.setAppKey(appKey);
        service.getStationDetail(request).enqueue(listener);
    }

    public void getFavoriteLinesRealTime(Context context, List<FavoriteLine> favoriteLines, XiaomaResponseListener<List<FavoriteLinesRealTimeData>> listener) {
        // The favorites list is set on the request as given, alongside the city app key.
        FavoriteLinesRequest request = new FavoriteLinesRequest();
        request.setFavorites(favoriteLines);
        String appKey = CityPrefs.getCityAppKey(context);
        request.setAppKey(appKey);
        service.getFavoriteLines(request).enqueue(listener);
    }

    public void getLineQuestionInfo(Context context, String lineId, XiaomaResponseListener<LineQuestionInfo> listener) {
        LineQuestionInfoRequest request = new LineQuestionInfoRequest();
        request.setLineId(lineId);
        request.setAppKey(CityPrefs.getCityAppKey(context));
        service.getLineQuestionInfo(request).enqueue(listener);
    }

    /**
     * The reply is parsed as LineQuestionInfo, the same type that getLineQuestionInfo returns.
     */
    public void submitFeedback(Context context, String lineId, int subjectId, String answerId, XiaomaResponseListener<LineQuestionInfo> listener) {
        FeedbackQuestionRequest request = new FeedbackQuestionRequest();
        request.setAppKey(CityPrefs.getCityAppKey(context));
        request.setLineId(lineId);
        request.setSubjectId(subjectId);
        request.setAnswerId(answerId);
        service.submitFeedback(request).enqueue(listener);
    }
}
