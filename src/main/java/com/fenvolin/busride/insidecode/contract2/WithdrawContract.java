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
        void queryWithdraw(String custNo, String openId);

        /**
         * Carries both pay and refund channel id and type. The model's submitRefund takes the same
         * four fields but puts custNo after them.
         */
        void submitWithdraw(String custNo, String payChannelId, String payChannelType, String refundChannelId, String refundChannelType);

        void checkWithdraw(String custNo, String orderNo, String money, boolean isRefundForm);

        /**
         * Two positional booleans, isWithdrawSubmit then withdrawResult, are easy to swap without
         * a compile error.
         */
        void confirmWithdraw(String cardNo, String custNo, boolean isWithdrawSubmit, boolean withdrawResult);
    }

    interface WithdrawModel {

        void loadWithdrawInfo(RidingCodeListenerAdapter listener);

        void queryRefund(String custNo, String openId, AccountCodeListenerAdapter listener);

        void refundBalance(String amt, String orderType, String custNo, AccountCodeListenerAdapter listener);

        void submitRefund(String payChannelId, String payChannelType, String refundChannelId, String refundChannelType,
                          String custNo, AccountCodeListenerAdapter listener);

        void cancelRefund(String custNo, String orderId, AccountCodeListenerAdapter listener);

    }

    interface WithdrawView extends LoadingView {

        void showWithDrawDialog(List<GetChannelIdInformationBody> refundChannelTypes, boolean showDialog, boolean setDefault);

        void updateCustPay(List<GetCustAlipayAcct> custAlipayAcctInfoList, boolean hasPayChannel);

        void refundallSucc();

        void updateBalanceView(String balance);

    }
}
