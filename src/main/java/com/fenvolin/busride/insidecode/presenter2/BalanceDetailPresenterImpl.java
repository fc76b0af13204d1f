/*
 * Requests a page of recharge and withdrawal records through RechargeListSource, filtered by
 * status and date range. The result is delivered to the view on its activity's UI thread. Each
 * callback checks attachment before posting with runOnUiThread, and again inside the Runnable,
 * because detach can clear the view between posting and running. A success payload that is not a
 * RechargeAndWithdrawBody is shown as a failure, the same as onFail.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.BalanceUpdateContract;
import com.fenvolin.busride.insidecode.model.sdk.RechargeListSource;

import tqr.ixiaoma.com.sdk.model.body.RechargeAndWithdrawBody;

public class BalanceDetailPresenterImpl implements BalanceUpdateContract.BalanceUpdatePresenter {

    private BalanceUpdateContract.BalanceUpdateView view;
    private BalanceUpdateContract.BalanceUpdateModel model;

    public BalanceDetailPresenterImpl(BalanceUpdateContract.BalanceUpdateView view) {
        this.view = view;
        model = new RechargeListSource();
    }


    @Override
    public void rechargeBalance(String userId, String accountId, String pageNo, final String pageSize,
                                String tranStat, String startDate, String endDate) {
        // pageSize is forwarded unchanged. The view must be attached at call time, because the
        // listener takes view.getAttachActivity().
        model.requestRecharge(userId, accountId, pageNo, pageSize, tranStat, startDate, endDate,
                new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getBalanceDetailList") {
                    @Override
                    public void onSuccess(String code, String msg, Object data) {
                        // The adapter's base handling runs before any view update is scheduled.
                        super.onSuccess(code, msg, data);

                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        // A null payload also fails this instanceof test, so it
                                        // ends in showFailed rather than updateBalanceList.
                                        if (data instanceof RechargeAndWithdrawBody) {
                                            view.updateBalanceList((RechargeAndWithdrawBody) data);
                                        } else {
                                            view.showFailed();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        // Base failure handling runs first, then showFailed is scheduled on the UI
                        // thread.
                        super.onFail(code, msg);
                        if (isViewAttached()) {
                            view.getAttachActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        view.showFailed();
                                    }
                                }
                            });
                        }
                    }
                });
    }

    private boolean isViewAttached() {
        // Used both on the callback thread and inside the Runnable, since the view may be detached
        // in between.
        return view != null && view.getAttachActivity() != null;
    }

    @Override
    public void detach() {
        view = null;
    }

}
