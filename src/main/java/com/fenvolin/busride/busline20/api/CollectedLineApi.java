/*
 * Lazily created singleton that wraps the collected-line endpoints of a Retrofit service for the
 * transit host. collectLine and uncollectLine both take a LineDetailResponse and use
 * getNearestStation to pick the station the collection is tied to, so saving and deleting with the
 * same response refer to the same station. All three network calls are enqueued and report through
 * the listener.
 */
package com.fenvolin.busride.busline20.api;

import android.content.Context;

import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.request.CollectLineRequest;
import com.fenvolin.busride.busline20.model.request.CollectedLineListRequest;
import com.fenvolin.busride.busline20.model.request.UnCollectLineRequest;
import com.fenvolin.busride.busline20.model.response.LineDetailLine;
import com.fenvolin.busride.busline20.model.response.LineDetailResponse;
import com.fenvolin.busride.busline20.model.response.LineDetailStation;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.util.CityPrefs;

import java.util.List;

import app.log.ErrorLogger;

public class CollectedLineApi {

    private CollectLineApi service;

    /**
     * One service instance is built here, with debug off and a fixed host, and reused for every
     * call.
     */
    private CollectedLineApi() {
        service = new BaseAppClient.Builder()
                .debug(false)
                .hostUrl("https://api.transit.example/")
                .build()
                .retrofit()
                .create(CollectLineApi.class);
    }

    /**
     * volatile together with the double check in getInstance ensures that every thread sees a
     * single, fully constructed instance.
     */
    private static volatile CollectedLineApi instance;

    public static CollectedLineApi getInstance() {
        if (instance == null) {
            synchronized (CollectedLineApi.class) {
                if (instance == null) {
                    instance = new CollectedLineApi();
                }
            }
        }
        return instance;
    }

    public void getCollectedLines(Context context, XiaomaResponseListener<List<CollectedLine>> listener) {
        // This request is sent without a city app key, unlike the collect and uncollect requests.
        CollectedLineListRequest request = new CollectedLineListRequest();
        service.listCollectLines(request).enqueue(listener);
    }

    public void collectLine(Context context, LineDetailResponse lineDetailResponse, boolean isRemind, XiaomaResponseListener<CollectedLine> listener) {
        CollectLineRequest request = new CollectLineRequest();
        // A null response is logged and the method returns without sending anything, so the
        // listener gets no callback.
        if (lineDetailResponse == null) {
            ErrorLogger.log("lineDetailResponse is null");
            return;
        }
        LineDetailLine line = lineDetailResponse.getLine();
        // The station is chosen before any field is read, so collect and uncollect for the same
        // response name the same station.
        LineDetailStation station = getNearestStation(lineDetailResponse);
        request.setStartBusStation(line.getStartStation());
        request.setEndBusStation(line.getEndStation());
        request.setLineName(line.getLineNum());
        request.setLineNo(line.getLineId());
        request.setCollectionStation(station.getStationName());
        request.setCollectionStationId(station.getStationId());
        // Coordinates are sent as strings through String.valueOf.
        request.setLongitudeInfo(String.valueOf(station.getLongitude()));
        request.setLatitudeInfo(String.valueOf(station.getLatitude()));
        // The remind flag is encoded as text: true sends "1", false sends "2".
        request.setRemind(isRemind ? "1" : "2");
        request.setAppKey(CityPrefs.getCityAppKey(context));
        service.saveCollectLine(request).enqueue(listener);
    }

    public void uncollectLine(Context context, LineDetailResponse lineDetailResponse, XiaomaResponseListener<Boolean> listener) {
        UnCollectLineRequest request = new UnCollectLineRequest();
        // A null lineDetailResponse throws NullPointerException here rather than being logged as
        // in collectLine.
        String stationId = getNearestStation(lineDetailResponse).getStationId();
        request.setCollectionStationId(stationId);
        request.setLineNo(lineDetailResponse.getLine().getLineId());
        request.setAppKey(CityPrefs.getCityAppKey(context));
        service.deleteCollectLine(request).enqueue(listener);
    }

    /**
     * 获取收藏站点：优先获取最近站点，若无则获取第一条
     */
    public static LineDetailStation getNearestStation(LineDetailResponse lineDetailResponse) {
        List<LineDetailStation> stations = lineDetailResponse.getStations();
        // Returns on the first station flagged nearest, so if several are flagged, the earliest in
        // list order wins.
        for (LineDetailStation station : stations) {
            if (station.isNearest()) {
                return station;
            }
        }

        // With no flagged station the first one is used; an empty list makes this throw
        // IndexOutOfBoundsException.
        return stations.get(0);
    }
}
