/*
 * Loads one page of balance-detail records for an account and gives the result to the attached
 * view. The query goes to a BalanceDetailGateway created in the constructor. Its callback lets
 * AccountCodeCallback handle the response first, then moves to the UI thread and shows either the
 * list or a failure state. detach() clears the view. Each callback checks attachment before
 * posting and again inside the posted task, so a screen closed while a request is running receives
 * nothing.
 */
package com.fenvolin.busride.insidecode.presenter;

import com.goldencode.lib.model.body.BalanceDetailBody;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.BalanceDetailContract;
import com.fenvolin.busride.insidecode.model.service.account.BalanceDetailGateway;

public class BalanceDetailPresenter implements BalanceDetailContract.Presenter {

    private BalanceDetailContract.DetailModel model;

    private BalanceDetailContract.View2 view;

    public BalanceDetailPresenter(BalanceDetailContract.View2 detailView) {
        view = detailView;
        model = new BalanceDetailGateway();
    }

    @Override
    public void queryBalanceDetail(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate, String endDate) {
        // All filter and paging arguments pass through unchanged as strings. The view must still
        // be attached here, because its activity is read while the callback is built.
        model.fetchBalanceDetail(userId, accountId, pageNo, pageSize, tranStat, startDate, endDate, new AccountCodeCallback(view.getAttachActivity(), view, "getBalanceDetailList") {
            @Override
            public void onSuccess(String resultCode, String data, Object obj) {
                super.onSuccess(resultCode, data, obj);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A success whose payload is not a BalanceDetailBody, including null, is
                        // shown as a failure rather than as an empty list.
                        if (obj instanceof BalanceDetailBody) {
                            view.updateBalanceList((BalanceDetailBody) obj);
                        } else {
                            view.showFailed();
                        }
                    });
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                // The base class handles the failure first; the view then gets the same failure
                // state as a wrong-typed success.
                super.onFail(resultCode, resultMsg);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(() -> {
                        if (isViewAttached()) {
                            view.showFailed();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    private boolean isViewAttached() {
        return (view != null && view.getAttachActivity() != null);
    }

}
