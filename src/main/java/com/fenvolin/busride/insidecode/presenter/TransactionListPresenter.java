/*
 * Requests one page of an account's transactions and shows it. submitTransactionQuery passes the
 * paging strings straight to the model. On success it casts the payload to PaymentOrderBody and
 * hands it to the view on the UI thread, rechecking isViewAttached there because detach may set
 * the view to null in between.
 */
package com.fenvolin.busride.insidecode.presenter;

import com.goldencode.lib.model.body.PaymentOrderBody;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.contract.TransactionContract;
import com.fenvolin.busride.insidecode.model.service.account.TransactionGateway;

public class TransactionListPresenter implements TransactionContract.Presenter {

    private TransactionContract.View2 view;
    private TransactionContract.Model model;

    public TransactionListPresenter(TransactionContract.View2 view) {
        this.view = view;
        this.model = new TransactionGateway();
    }

    @Override
    public void submitTransactionQuery(String userId, String accountId, String curPage, String pageSize) {
        model.requestTransactionList(userId, accountId, curPage, pageSize, new AccountCodeCallback(view.getAttachActivity(), view, "getTransactionList") {

            @Override
            public void onSuccess(String requestId, String code, Object data) {
                super.onSuccess(requestId, code, data);
                // The cast happens before the attach check, so a payload of another type throws
                // even after the view is gone; a null payload passes through as null.
                PaymentOrderBody orderBody = (PaymentOrderBody) data;
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                view.setTransactionList(orderBody);
                            }
                        }
                    });
                }
            }
        });
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }

    /**
     * Only drops the view, so a query still in flight finds isViewAttached false and shows
     * nothing.
     */
    @Override
    public void detach() {
        view = null;
    }
}
