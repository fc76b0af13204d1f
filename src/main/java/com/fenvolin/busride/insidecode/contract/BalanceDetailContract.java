/*
 * Declares the view, presenter and model roles for paging through balance details. Presenter and
 * model take the same seven string parameters, page number and size included; the model answers
 * through an AccountCodeCallback, and the view gets a BalanceDetailBody.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.BalanceDetailBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * @description 余额明细
 */
public interface BalanceDetailContract {

    interface View2 extends LoadingView {

        void updateBalanceList(BalanceDetailBody body);

        /**
         * Takes no message, so the view gets no reason for the failure.
         */
        void showFailed();
    }

    interface Presenter extends Detachable {

        void queryBalanceDetail(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate,
                                String endDate);

    }

    interface DetailModel {

        void fetchBalanceDetail(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate,
                                String endDate, AccountCodeCallback callback);
    }
}
