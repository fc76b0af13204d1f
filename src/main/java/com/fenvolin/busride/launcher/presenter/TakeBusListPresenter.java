/*
 * Loads bus ride records page by page through UserApi and passes them to the view. all=true is a
 * full reload: the page resets to 1 and a dialog is shown. all=false asks for the next page and
 * shows the load-more indicator instead. Each success advances pageIndex and closes the matching
 * indicator before the records reach showDataOrNoData along with the all flag.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.launcher.contract.TakeBusRecordContract;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.TakeBusRecord;

import java.util.ArrayList;
import java.util.List;

public class TakeBusListPresenter {
    private Activity activity;
    private TakeBusRecordContract.TakeBusRecordListView view;
    private int pageIndex = 1;

    public TakeBusListPresenter(TakeBusRecordContract.TakeBusRecordListView iCommonResultCallback) {
        view = iCommonResultCallback;
        activity = (Activity) iCommonResultCallback;
    }

    public void loadRecords(final boolean all, String newId) {
        if (all) {
            pageIndex = 1;
        }
        if (all) {
            view.showDialog();
        } else {
            view.startLoadMore();
        }
        // The request always carries an empty list of third-party user ids.
        final List<String> thirdUserIds = new ArrayList<>();
        UserApi.getInstance().getTakeBusRecords(activity, thirdUserIds, pageIndex, newId,
                new ResponseErrorListener<List<TakeBusRecord>>(activity, view) {
                    @Override
                    public void onSuccess(List<TakeBusRecord> list) {
                        onRecordsLoaded(list);
                    }

                    // pageIndex grows on every success, even when the list is empty. For example,
                    // a full reload requests page 1 and leaves the index at 2 for the next
                    // load-more.
                    private void onRecordsLoaded(List<TakeBusRecord> list) {
                        pageIndex += 1;
                        if (all) {
                            view.dismissLoadingDialog();
                        } else {
                            view.endLoadMore();
                        }
                        view.showDataOrNoData(list, all);
                    }

                    @Override
                    public void onError(Throwable e, String message) {
                        // pageIndex is still 1 only when nothing has loaded since the last reset,
                        // and then the view receives null. A failure on a later page instead ends
                        // load-more and passes an empty list, with pageIndex unchanged.
                        if (pageIndex == 1) {
                            showEmptyOrError(all);
                        } else {
                            view.endLoadMore();
                            view.showDataOrNoData(new ArrayList<TakeBusRecord>(), all);
                        }
                    }
                });
    }

    /**
     * Closes whichever indicator matches all, then passes null to the view as the data.
     */
    private void showEmptyOrError(boolean all) {
        if (all) {
            view.dismissLoadingDialog();
        } else {
            view.endLoadMore();
        }
        view.showDataOrNoData(null, all);
    }
}
