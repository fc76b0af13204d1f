/*
 * Declares presenter, model and view roles for withdrawing a balance. The presenter queries,
 * submits, checks and confirms with user id and app key. The model works with user id and account
 * id through AccountCodeListenerAdapter, or loads info through RidingCodeListenerAdapter. The view
 * shows refund channels in a dialog, customer account entries, an all-refund success or a balance
 * string.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.GetChannelIdInformationBody;
import tqr.ixiaoma.com.sdk.model.body.GetCustAlipayAcct;

public interface WithdrawContract {

    interface WithdrawPresenter extends Detachable {
        void queryWithdraw(String userId, String appKey);

        /**
         * Carries the withdraw account, channel id and amount. The model's submitRefund takes the
         * same five values in the same order.
         */
        void submitWithdraw(String userId, String appKey, String userAccount, String channelId, String amount);

        /**
         * isRefundForm arrives as a flag on the presenter; none of the model methods takes a
         * matching boolean.
         */
        void checkWithdraw(String userId, String appKey, String channelId, boolean isRefundForm);

        /**
         * Takes two booleans, isWithdrawSubmit then withdrawResult; swapping them still compiles
         * because both are boolean.
         */
        void confirmWithdraw(String userId, String appKey, boolean isWithdrawSubmit, boolean withdrawResult);
    }

    interface WithdrawModel {

        void loadWithdrawInfo(RidingCodeListenerAdapter listener);

        void queryRefund(String userId, String accountId, AccountCodeListenerAdapter listener);

        void refundBalance(String userId, String accountId, String channelId, AccountCodeListenerAdapter listener);

        void submitRefund(String userId, String accountId, String userAccount, String channelId,
                          String amount, AccountCodeListenerAdapter listener);

        void cancelRefund(String userId, String accountId, AccountCodeListenerAdapter listener);

    }

    interface WithdrawView extends LoadingView {

        /**
         * showDialog and setDefault are two booleans after the list, so callers must keep their
         * order.
         */
        void showWithDrawDialog(List<GetChannelIdInformationBody> refundChannelTypes, boolean showDialog, boolean setDefault);

        void updateCustPay(List<GetCustAlipayAcct> custAlipayAcctInfoList, boolean hasPayChannel);

        void refundallSucc();

        void updateBalanceView(String balance);

    }
}
