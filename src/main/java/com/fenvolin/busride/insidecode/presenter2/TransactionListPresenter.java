/*
 * Requests one page of payment orders for a user's account through TransactionSource and passes
 * the body to the view on the UI thread. The page number and page size are forwarded as given.
 * Attachment is checked both before posting and inside the Runnable, since detach() may run in
 * between.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.TransactionListContract;
import com.fenvolin.busride.insidecode.model.sdk.TransactionSource;

import tqr.ixiaoma.com.sdk.model.body.PaymentOrderBody;

/**
 * Presenter for one page of the transaction list.
 */
public class TransactionListPresenter implements TransactionListContract.TransactionListPresenter {

    private TransactionListContract.TransactionListView view;

    private TransactionListContract.TransactionListModel model;

    public TransactionListPresenter(TransactionListContract.TransactionListView transactionListView) {
        view = transactionListView;
        model = new TransactionSource();
    }

    @Override
    public void queryTransactions(String userId, String accountId, String pageNo, String pageSize) {
        model.fetchTransactions(userId, accountId, pageNo, pageSize, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getTransactionList"){
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object body) {
                super.onSuccess(resultCode, resultMsg, body);

                // The cast runs before any attach check. A null body passes through as null, while
                // a body of another type throws ClassCastException here.
                final PaymentOrderBody orderBody = (PaymentOrderBody) body;
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isViewAttached()) {
                                return;
                            }

                            view.setTransactionList(orderBody);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void detach() {
        // After this, pending callbacks stop at isViewAttached() before reaching the view.
        view = null;
    }

    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
