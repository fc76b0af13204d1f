/*
 * Pages through message-centre entries for the stored city. pageIndex carries over between calls:
 * a refresh resets it to 1, each successful response moves it up by one, and failures leave it as
 * it was. A refresh uses the loading dialog, while loading more uses startLoadMore and
 * endLoadMore.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.launcher.contract.MsgDetailContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.MsgDetail;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import java.util.List;

public class MsgDetailPresenter {
    private int pageIndex = 1;
    private MsgDetailContract.MsgDetailView view;
    private Activity activity;

    public MsgDetailPresenter(MsgDetailContract.MsgDetailView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    /**
     * Example: a refresh requests page 1 and moves pageIndex to 2; the next load-more then
     * requests page 2.
     */
    public void loadMsgDetails(boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }

        if (isRefresh) {
            view.showDialog();
        } else {
            view.startLoadMore();
        }

        CityInfo cityInfo = LauncherPrefs.getCityInfo(activity);
        if (cityInfo != null) {
            LauncherApi.getInstance().getMessageCenterList(activity, pageIndex, cityInfo.getAppKey(), cityInfo.getCitycode(), new ResponseErrorListener(activity, view) {
                @Override
                public void onSuccess(Object result) {
                    handleMsgDetails((List<MsgDetail>) result);
                }

                private void handleMsgDetails(List<MsgDetail> msgDetails) {
                    // Records the time of each successful request in LauncherPrefs.
                    LauncherPrefs.setNoticeMessageRequestTime(activity, System.currentTimeMillis());
                    pageIndex = pageIndex + 1;
                    if (isRefresh) {
                        view.dismissLoadingDialog();
                    } else {
                        view.endLoadMore();
                    }
                    view.showDataOrNoData(msgDetails, isRefresh);
                }

                @Override
                public void onError(Throwable e, String errMsg) {
                    if (isRefresh) {
                        view.dismissLoadingDialog();
                    } else {
                        view.endLoadMore();
                    }
                    // Both a request error and a missing city pass null data to the view with the
                    // same isRefresh flag.
                    view.showDataOrNoData(null, isRefresh);
                }
            });
        } else {
            if (isRefresh) {
                view.dismissLoadingDialog();
            } else {
                view.endLoadMore();
            }
            view.showDataOrNoData(null, isRefresh);
        }
    }

}
