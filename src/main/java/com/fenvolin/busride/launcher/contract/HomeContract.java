/*
 * Home screen contract. HomeView refreshes the message count, the general info and the
 * swipe-refresh state, and adds or updates the news and mission items. HomeCallback reports
 * like-state changes, refresh requests, message and mission clicks with their action strings, and
 * a chosen city with its source string.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.net.model.CityInfo;

public interface HomeContract {

    interface HomeView extends BaseDialog {

        //更新消息数
        void updateMsgCount();

        /*
         * 刷新界面信息
         * */
        void updateInfo(boolean flag);

        /*
         *  关闭下拉刷新
         * */
        void cancelSwipeRefresh();

        /*
         * 呼语服务
         * */
        void addOrUpdateHuYuNewsItem(HuYuNewsViewData keyVal);

        void addOrUpdateMissionItem(MissionLvViewData keyVal);

    }


    interface HomeCallback {
        void onUpdateState(String uid,boolean like);
        void onRefreshRequested();
        void onMsgClick(String act);
        void onCitySelected(CityInfo city, String from);
        void onMissionClick(String taskId, String act);

    }
}
