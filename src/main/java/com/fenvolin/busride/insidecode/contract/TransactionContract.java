package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.PaymentOrderBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * @description 交易记录
 */
public interface TransactionContract {

    interface View2 extends LoadingView {

        void setTransactionList(PaymentOrderBody paymentOrderBody);

    }

    interface Presenter extends Detachable {

        /**
         * A query is keyed by user, sugang and a page number and size. Results land in
         * setTransactionList.
         */
        void submitTransactionQuery(String userId, String sugang, String pageNo, String pageSize);

    }

    interface Model {

        void requestTransactionList(String userId, String sugang, String pageNo, String pageSize, AccountCodeCallback listener);
    }

}
