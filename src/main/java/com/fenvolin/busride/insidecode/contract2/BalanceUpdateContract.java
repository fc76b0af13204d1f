package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import tqr.ixiaoma.com.sdk.model.body.RechargeAndWithdrawBody;

public interface BalanceUpdateContract {


    interface BalanceUpdatePresenter extends Detachable {

        /**
         * All seven arguments are Strings, pageNo included. The model takes the same list in the same
         * order, so keep the two signatures aligned when adding fields.
         */
        void rechargeBalance(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate, String endDate);

    }

    interface BalanceUpdateModel {

        void requestRecharge(String userId, String accountId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, AccountCodeListenerAdapter listener);

    }


    interface BalanceUpdateView extends LoadingView {
        void updateBalanceList(RechargeAndWithdrawBody rechargeAndWithdrawBody);

        void showFailed();

    }
}
