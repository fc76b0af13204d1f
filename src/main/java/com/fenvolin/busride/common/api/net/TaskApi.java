/*
 * Lazily created single instance that owns a Retrofit TaskService and posts score reports
 * asynchronously.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.BuildConfig;

public class TaskApi {
    private TaskService mTaskService;

    private static volatile TaskApi sInstance;

    public static TaskApi getInstance() {
        if (sInstance == null) {
            synchronized (TaskApi.class) {
                if (sInstance == null) {
                    sInstance = new TaskApi();
                }
            }
        }
        return sInstance;
    }

    private TaskApi() {
        mTaskService = new BaseAppClient(new BaseAppClient.Builder().debug(BuildConfig.IS_DEBUG).hostUrl("https://api.server.example/"))
                .retrofit().create(TaskService.class);
    }

    /**
     * The score is sent as the request's scoreType and the call is enqueued, so the listener is
     * invoked later, not before this method returns.
     */
    public void scoreReport(int score, XiaomaResponseListener callback) {
        ScoreReportRequest scoreReportRequest = new ScoreReportRequest(score);
        mTaskService.scoreReport(scoreReportRequest).enqueue(callback);
    }
}
