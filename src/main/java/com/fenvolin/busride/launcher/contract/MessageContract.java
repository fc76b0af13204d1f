/*
 * Message list view: receives an error message or a HomeMessage list flagged by isLoadMore, and
 * can show a dialog.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.message.HomeMessage;

import java.util.List;

public interface MessageContract {
    interface MessageView extends BaseDialog{

        void onError(String errorMessage);

        void showDataOrNoData(List<HomeMessage> recordList, boolean isLoadMore);

        void showDialog();
    }
}
