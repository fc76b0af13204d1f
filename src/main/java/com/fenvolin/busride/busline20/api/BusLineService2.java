/*
 * Retrofit declaration of the transit endpoints used by BusLineApi. Every method is a POST whose
 * request object is serialized as the body, and every reply is a XiaomaResponseBody wrapping the
 * payload type. Returning Call lets the caller choose between enqueue and execute, and BusLineApi
 * makes that choice per endpoint.
 */
package com.fenvolin.busride.busline20.api;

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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusLineService2 {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path instead of
     * resolving them from the host root.
     */
    @POST("app/v1/bus/new/nearyBy")
    Call<XiaomaResponseBody<List<NearByStation>>> getNearbyStations(@Body NearByStationsRequest request);

    @POST("app/v1/bus/new/search")
    Call<XiaomaResponseBody<SearchResponse>> searchLines(@Body SearchRequest request);

    /**
     * Executed synchronously by BusLineApi.getLineDetail rather than enqueued.
     */
    @POST("app/v1/bus/new/line")
    Call<XiaomaResponseBody<LineDetailResponse>> getLineDetail(@Body LineDetailRequest request);

    /**
     * Also executed synchronously, by BusLineApi.getNewBusReal.
     */
    @POST("app/v1/bus/new/detailStopNoData")
    Call<XiaomaResponseBody<NewBusRealDataRes>> getNewBusReal(@Body NewBusRealRequest request);

    @POST("app/v1/bus/new/station")
    Call<XiaomaResponseBody<StationDetailResponse>> getStationDetail(@Body StationDetailRequest request);

    @POST("app/v1/bus/new/favorites")
    Call<XiaomaResponseBody<List<FavoriteLinesRealTimeData>>> getFavoriteLines(@Body FavoriteLinesRequest request);

    /**
     * These two endpoints sit under investigation/ rather than app/v1/bus/new but use the same
     * host and wrapper, and both replies are parsed as LineQuestionInfo.
     */
    @POST("investigation/line/getInfo")
    Call<XiaomaResponseBody<LineQuestionInfo>> getLineQuestionInfo(@Body LineQuestionInfoRequest request);

    @POST("investigation/line/feedback")
    Call<XiaomaResponseBody<LineQuestionInfo>> submitFeedback(@Body FeedbackQuestionRequest request);
}
