/*
 * Fire-and-forget score reports for completed tasks. Each helper maps a user action to its
 * TaskType code and sends one TaskApi request per code.
 */
package com.fenvolin.busride.common.api.utils;

import com.fenvolin.busride.common.api.net.TaskApi;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;

public class TaskUtils {

    public static void scoreReportByRecharge() {
        // A recharge reports two codes, first recharge and then recharge, as two separate
        // requests.
        scoreReport(TaskType.TASK_FIRST_RECHARGE);
        scoreReport(TaskType.TASK_RECHARGE);
    }

    public static void scoreReportByReceiveCard() {
        scoreReport(TaskType.TASK_RECEIVE_CARD);
    }

    public static void scoreReportByTaskShare() {
        scoreReport(TaskType.TASK_SHARE);
    }

    public static void scoreReportByOpenLocation() {
        scoreReport(TaskType.TASK_OPEN_LOCATION);
    }

    public static void scoreReportByOpenNotification() {
        scoreReport(TaskType.TASK_OPEN_NOTIFICATION);
    }

    public static void scoreReportByLinePlan() {
        scoreReport(TaskType.TASK_LINE_PLAN);
    }


    public static void scoreReport(int taskType) {
        // Both callbacks are empty, so success and failure are ignored and callers never learn the
        // outcome.
        TaskApi.getInstance().scoreReport(taskType, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(Throwable e, String errorMsg) {

            }
        });
    }

}
