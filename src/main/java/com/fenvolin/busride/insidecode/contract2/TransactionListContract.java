package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import tqr.ixiaoma.com.sdk.model.body.PaymentOrderBody;

public interface TransactionListContract {

    interface TransactionListPresenter extends Detachable {

        /**
         * startTime and endTime are Strings, so the signature fixes no date format. The model
         * receives them as start and end in the same order.
         */
        void queryTransactions(String cardNo, String type, String startTime, String endTime);

    }

    interface TransactionListModel {

        void fetchTransactions(String cardNo, String type, String start, String end, AccountCodeListenerAdapter listener);

    }

    interface TransactionListView extends LoadingView {

        void setTransactionList(PaymentOrderBody body);

    }
}
