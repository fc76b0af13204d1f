/*
 * Retrofit interface whose single POST goes to app/v1/bus/activity/scoreReport, relative to the
 * client's host URL, with the request as its body.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TaskService {

    String COMMON_PATH = "app/v1/bus/activity/";

    // 分数上报
    @POST(COMMON_PATH + "scoreReport")
    Call<XiaomaResponseBody> scoreReport(@Body ScoreReportRequest scoreReportRequest);

}
