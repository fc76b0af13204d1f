/*
 * Pull-to-refresh list of ConfigBlock items: the view shows data flagged by isLoadMore and drives
 * the refresh and load-more indicators. The callback only toggles refresh.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public interface RefreshContract {

    interface RefreshCallback {
        void setRefreshEnabled(boolean isEnabled);
    }

    interface RefreshView extends BaseDialog {

        void showDataOrNoData(List<ConfigBlock> list, boolean isLoadMore);

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();
    }
}
