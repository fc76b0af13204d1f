/*
 * Declares Retrofit endpoints for saving, listing and deleting the user's often-used bus lines.
 * Each method posts its request object as the body and returns a Call that has not yet run, whose
 * payload is wrapped in XiaomaResponseBody.
 */
package com.fenvolin.busride.busline20.api;

import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.request.CollectLineRequest;
import com.fenvolin.busride.busline20.model.request.CollectedLineListRequest;
import com.fenvolin.busride.busline20.model.request.UnCollectLineRequest;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CollectLineApi {
    @POST("/app/v1/bus/oftenUseLine/save")
    Call<XiaomaResponseBody<CollectedLine>> saveCollectLine(@Body CollectLineRequest collectLineRequest);

    @POST("/app/v1/bus/oftenUseLine/list")
    Call<XiaomaResponseBody<List<CollectedLine>>> listCollectLines(@Body CollectedLineListRequest collectedLineListRequest);

    /**
     * Delete reports only a Boolean result, not the removed line.
     */
    @POST("/app/v1/bus/oftenUseLine/delete")
    Call<XiaomaResponseBody<Boolean>> deleteCollectLine(@Body UnCollectLineRequest unCollectLineRequest);
}
