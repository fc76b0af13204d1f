/*
 * Message detail list view: receives MsgDetail lists flagged by isLoadMore, shows a dialog, and
 * starts or ends load-more.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.MsgDetail;

import java.util.List;

public interface MsgDetailContract {

    interface MsgDetailView extends BaseDialog{

        void showDataOrNoData(List<MsgDetail> recordList, boolean isLoadMore);

        void showDialog();

        void startLoadMore();

        void endLoadMore();
    }
}
