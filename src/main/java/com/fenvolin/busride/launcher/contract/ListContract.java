/*
 * Generic list: the callback reports load success or failure, and the view refreshes its data and
 * stops loading.
 */
package com.fenvolin.busride.launcher.contract;

public interface ListContract {
    interface PageCallback {
        void onLoadSuccess();

        void onLoadFail(String errMsg);
    }

    interface PageView extends BaseDialog{

        void updateRvData();

        void stopLoading();
    }
}
