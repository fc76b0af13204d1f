/*
 * Retrofit interface for the analytics upload endpoint.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyticsService {

    /**
     * The prefix is joined with the method path, giving app/v1/common/uploadPVInfo relative to the
     * client's host URL.
     */
    String COMMON_PATH = "app/v1/common/";

    //上传app访问日志
    @POST(COMMON_PATH + "uploadPVInfo")
    Call<XiaomaResponseBody<String>> uploadAnalytics(@Body UploadAnalyticsRequestBody uploadAnalyticsRequestBody);

}
