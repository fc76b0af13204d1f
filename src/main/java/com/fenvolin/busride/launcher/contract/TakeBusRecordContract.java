/*
 * Ride record list view: receives TakeBusRecord lists flagged by isLoadMore, shows a dialog, and
 * starts or ends load-more.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

import java.util.List;

public interface TakeBusRecordContract {
    interface TakeBusRecordListView extends BaseDialog{

        void showDataOrNoData(List<TakeBusRecord> recordList, boolean isLoadMore);

        void showDialog();

        void startLoadMore();

        void endLoadMore();

    }
}
