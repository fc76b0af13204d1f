/*
 * Fetches hot-event config blocks page by page through the API's mode-23 request for a refreshable
 * list. A refresh call starts over from page one, while a load-more call first shows the footer
 * and then asks for the current page. Only a non-null list moves the page forward, so after a
 * failure the same page is asked for again. Success closes the refresh and loading dialog after a
 * refresh, or the footer after a load-more.
 */
package com.fenvolin.busride.launcher.presenter;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.RefreshContract.RefreshCallback;
import com.fenvolin.busride.launcher.contract.RefreshContract.RefreshView;
import com.fenvolin.busride.launcher.net.LauncherApi;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class ConfigBlockPresenter implements RefreshCallback {
    /**
     * Page sent with the next request; begins at 1.
     */
    private int page = 1;
    private RefreshView view;

    public ConfigBlockPresenter(RefreshView view) {
        this.view = view;
    }

    @Override
    public void setRefreshEnabled(boolean isRefresh) {
        if (isRefresh) {
            page =1;
        } else {
            view.startLoadMore();
        }
        LauncherApi.getInstance().getHotEventBlocksMode23(page, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onBlocksLoaded((List<ConfigBlock>) response);
            }

            public void onBlocksLoaded(List<ConfigBlock> data) {
                if (data != null) {
                    view.showDataOrNoData(data, isRefresh);
                    // Example: three successful loads after a refresh leave page at 4.
                    page++;
                }
                if (isRefresh) {
                    view.dismissRefresh();
                    view.dismissLoadingDialog();
                } else {
                    view.endLoadMore();
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // Errors always dismiss the refresh and loading dialog; the footer is closed only
                // when the failed request was a load-more.
                view.dismissRefresh();
                view.dismissLoadingDialog();
                if (!isRefresh) {
                    view.endLoadMore();
                }
            }
        });
    }
}
