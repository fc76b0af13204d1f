/*
 * Retrofit declaration of the bus-line endpoints. Every method POSTs its request object as the
 * body and returns an unstarted Call, which TrafficPlanClient either enqueues or executes. Paths
 * with a leading slash resolve from the host root rather than relative to the base URL's path.
 * Because the client's base path is just "/", both forms reach the same place.
 */
package com.fenvolin.busride.busline.trafficplan.api;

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
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TrafficPlanService {

    /**
     * Exchanges an AMap line id for the bus line id.
     *
     * @param amapLineReq amapLineReq
     * @return call
     */
    @POST("app/v1/bus/new/exchangeId")
    Call<XiaomaResponseBody<BusLineIdRes>> fetchBusLineId(@Body AmapLineReq amapLineReq);

    /**
     * Expects the line code already encoded by the client.
     */
    @POST("app/v1/bus/new/line")
    Call<XiaomaResponseBody<LineDetailModel>> fetchLineDetail(@Body LineRequest lineRequest);

    /**
     * Live bus data for one stop of a line, keyed by the encoded line id and the stop number.
     */
    @POST("app/v1/bus/new/detailStopNoData")
    Call<XiaomaResponseBody<BusLiveResponse>> fetchBusLive(@Body BusLiveRequest busLiveRequest);

    /**
     * Banners come from a shared message-list endpoint, selected by the model code in the body.
     */
    @POST("app/v2/common/model/getCommonMessageList")
    Call<XiaomaResponseBody<List<BannerInfo>>> fetchBanners(@Body BannerRequestBody requestBody);

    @POST("/app/v1/bus/oftenUseLocation/list")
    Call<XiaomaResponseBody<List<OftenUseLocationItem>>> listOftenUseLocations(@Body CommonRequestBody requestBody);

    /**
     * Raw response body type, so save, update and delete hand back no typed data.
     */
    @POST("/app/v1/bus/oftenUseLocation/save")
    Call<XiaomaResponseBody> saveOftenUseLocation(@Body OftenUseLocationSaveRequestBody req);

    @POST("/app/v1/bus/oftenUseLocation/update")
    Call<XiaomaResponseBody> updateOftenUseLocation(@Body OftenUseLocationUpdateRequestBody req);

    @POST("/app/v1/bus/oftenUseLocation/delete")
    Call<XiaomaResponseBody> deleteOftenUseLocation(@Body OftenUseLocationDeleteRequestBody req);
}
