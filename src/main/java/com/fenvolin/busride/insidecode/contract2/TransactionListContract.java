package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import tqr.ixiaoma.com.sdk.model.body.PaymentOrderBody;

public interface TransactionListContract {

    interface TransactionListPresenter extends Detachable {

        /**
         * pageNo and pageSize are Strings, so the signature fixes no number format. The model
         * receives them in the same order.
         */
        void queryTransactions(String userId, String accountId, String pageNo, String pageSize);

    }

    interface TransactionListModel {

        void fetchTransactions(String userId, String accountId, String pageNo, String pageSize, AccountCodeListenerAdapter listener);

    }

    interface TransactionListView extends LoadingView {

        void setTransactionList(PaymentOrderBody body);

    }
}
