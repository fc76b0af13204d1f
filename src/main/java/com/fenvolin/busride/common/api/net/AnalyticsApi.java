/*
 * Sends batches of AnalyticsBean records to the analytics endpoint through one lazily created,
 * process-wide instance. The first getInstance call builds the Retrofit-backed AnalyticsService.
 * uploadAnalytics wraps the list in a request body and enqueues the call, so results arrive later
 * on the given listener.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.AnalyticsBean;

import java.util.List;

public class AnalyticsApi {
    private AnalyticsService mAnalyticsService;

    private static volatile AnalyticsApi sInstance;

    public static AnalyticsApi getInstance() {
        // Double-checked locking on a volatile field: the unlocked check skips the lock once the
        // instance exists, and the locked check stops two threads from both constructing it.
        if (sInstance == null) {
            synchronized (AnalyticsApi.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsApi();
                }
            }
        }
        return sInstance;
    }


    private AnalyticsApi() {
        mAnalyticsService = new BaseAppClient(new BaseAppClient.Builder().debug(BuildConfig.IS_DEBUG).hostUrl("https://api.server.example/"))
                .retrofit().create(AnalyticsService.class);
    }

    public void uploadAnalytics(List<AnalyticsBean> analyticsBeans, XiaomaResponseListener<String> callBack) {
        UploadAnalyticsRequestBody uploadAnalyticsRequestBody = new UploadAnalyticsRequestBody();
        uploadAnalyticsRequestBody.setData(analyticsBeans);
        mAnalyticsService.uploadAnalytics(uploadAnalyticsRequestBody).enqueue(callBack);
    }

}
