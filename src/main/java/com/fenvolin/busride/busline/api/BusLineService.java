/*
 * Declares the bus-line operations that other modules reach through the framework's
 * external-service mechanism: collected lines, nearby stations, search history and reminders.
 * Query results are delivered through the nested callback interfaces, and each interface pairs a
 * success method with a failure method. The reminder and deletion methods take no callback and
 * return nothing. The lifecycle hooks are empty, so a concrete subclass supplies all behavior. The
 * two getNearestStation overloads take the coordinates in opposite order: one takes latitude first
 * and the other takes longitude first, so callers must match the overload they use.
 */
package com.fenvolin.busride.busline.api;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.framework.service.ext.ExternalService;

import java.util.List;

public abstract class BusLineService extends ExternalService {

    @Override
    protected void onCreate(Bundle bundle) {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    /**
     * 获取常用线路
     */
    public abstract void getCollectedLines(Context context);

    /**
     * Unlike the variant without a callback, this overload reports its results through the
     * callback.
     */
    public abstract void getCollectedLines(Context context
            , CollectedLinesCallBack callBack);

    /**
     * 通过定位获取到附近的站点
     */
    public abstract void getNearestStation(Context context, String latitude, String longitude,
                                           CallBack callBack);

    /**
     * 获取最近的站点信息
     */
    public abstract void getNearestStation(Context context, String longitude, String latitude,
                                           String cityCode, String radius, CallBack callBack);

    /**
     * 获取历史搜索
     */
    public abstract void getHistoryLine(Context context, HistoryLinesCallBack callBack);

    /**
     * 清空历史搜索
     */
    public abstract void clearHistoryLine(Context context, ClearHistoryCallBack callBack);


    /**
     * 启动提醒任务
     */
    public abstract void startRemindTask();

    /**
     * 取消提醒
     */
    public abstract void stopRemind();

    /**
     * 清除所有常用线路
     */
    public abstract void deleteCollectedLines();

    /**
     * 更新常用线路提醒时间
     */
    public abstract void updateRemindAhead();


    public interface CollectedLinesCallBack {
        /**
         * The two lists arrive separately, and nothing here ties their lengths or order together.
         */
        void onSuccess(List<CollectedLineData> collectedLineData, List<ReturnFavoriteLinesRealTimeData> returnFavoriteLinesRealTimeData);

        void onFail(String errorMsg);
    }

    public interface CallBack {
        void onSuccess(List<NearStationData> nearStationDataList);

        void onFail(String errorMsg);
    }

    public interface HistoryLinesCallBack {
        void onSuccess(List<HistoryLinesData> HistoryLines);

        void onFail(String errorMsg);
    }

    public interface ClearHistoryCallBack {
        void onSuccess();

        void onFail();
    }

    /**
     * These are shared string keys, and none of the abstract methods here reads them.
     */
    public static final String STATION_ID = "station_id";
    public static final String STATION_NAME = "station_name";
    public static final String STATION_LINES = "station_lines";
    public static final String STATION_DISTANCE = "station_distance";

}
