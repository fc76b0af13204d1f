/*
 * Integer task codes that TaskUtils passes unchanged to TaskApi.scoreReport. Changing a value
 * changes which task code gets reported.
 */
package com.fenvolin.busride.common.api.utils;

public interface TaskType {
    /**
     * 分享
     */
    int TASK_SHARE = 1;

    /**
     * 开启定位
     */
    int TASK_OPEN_LOCATION = 2;

    /**
     * 开启通知
     */
    int TASK_OPEN_NOTIFICATION = 3;

    /**
     * 路线规划
     */
    int TASK_LINE_PLAN = 4;

    /**
     * 首冲
     */
    int TASK_FIRST_RECHARGE = 6;

    /**
     * 充值
     */
    int TASK_RECHARGE = 7;

    /**
     * 领取卡片
     */
    int TASK_RECEIVE_CARD = 8;

}
