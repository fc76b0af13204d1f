/*
 * Retrofit declarations for the saved-location list, save, update and delete calls and for
 * exchanging a map line id for a bus line id. Every call is a POST with a JSON body and returns a
 * Call wrapped in XiaomaResponseBody.
 */
package com.fenvolin.busride.planline.api;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.planline.model.request.AmapLineReq;
import com.fenvolin.busride.planline.model.request.OftenUseLocationDeleteRequestBody;
import com.fenvolin.busride.planline.model.request.OftenUseLocationSaveRequestBody;
import com.fenvolin.busride.planline.model.request.OftenUseLocationUpdateRequestBody;
import com.fenvolin.busride.planline.model.response.BusLineIdRes;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OftenUseLocationService {

    @POST("/app/v1/bus/oftenUseLocation/list")
    Call<XiaomaResponseBody< List<OftenUseLocationItem>>> listOftenUseLocations(@Body CommonRequestBody body);

    /**
     * Unlike the others this path has no leading slash; Retrofit resolves it against the base
     * URL's path, which here is the root, so both styles reach the same location.
     */
    @POST("app/v1/bus/new/exchangeId")
    Call<XiaomaResponseBody<BusLineIdRes>> exchangeBusLineId(@Body AmapLineReq amapId);

    /**
     * Delete, save and update return the raw response type with no typed payload, so callers only
     * learn success or failure.
     */
    @POST("/app/v1/bus/oftenUseLocation/delete")
    Call<XiaomaResponseBody> deleteOftenUseLocation(@Body OftenUseLocationDeleteRequestBody body);

    @POST("/app/v1/bus/oftenUseLocation/save")
    Call<XiaomaResponseBody> saveOftenUseLocation(@Body OftenUseLocationSaveRequestBody body);

    @POST("/app/v1/bus/oftenUseLocation/update")
    Call<XiaomaResponseBody> updateOftenUseLocation(@Body OftenUseLocationUpdateRequestBody body);
}
