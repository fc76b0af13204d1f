/*
 * Has the same view shape as RefreshContract over ConfigBlock lists, with isLoadMore flagging each
 * delivered list, but its callback toggles load-more instead of refresh.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public interface LoadMoreContract {


    interface LoadMoreCallback {
        void setLoadMoreEnabled(boolean isEnabled);
    }

    interface LoadMoreView extends BaseDialog {

        void showDataOrNoData(List<ConfigBlock> list, boolean isLoadMore);

        void dismissRefresh();

        void startLoadMore();

        void endLoadMore();
    }
}
