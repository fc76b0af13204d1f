package com.fenvolin.busride.insidecode.model.sdk;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.contract2.WithdrawContract;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.RidingCode;

/**
 * Withdraw model that uses the tqr.ixiaoma.com.sdk AccountCode and RidingCode, not the
 * com.goldencode.lib classes.
 */
public class BalanceSource implements WithdrawContract.WithdrawModel {

    private Context context;

    public BalanceSource() {
        this.context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    @Override
    public void submitRefund(String cardSerialnum, String tacCert, String topUpAmount, String businessSerialnum, String expiryDate, AccountCodeListenerAdapter listener) {
        // The sixth argument is always an empty string.
        AccountCode.getInstance(context).getRefundall(cardSerialnum, tacCert, topUpAmount, businessSerialnum, expiryDate, "", listener);
    }

    @Override
    public void queryRefund(String tacCert, String cardFaceInfo, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).queryBalance(tacCert, cardFaceInfo, listener);
    }

    @Override
    public void cancelRefund(String cardFaceInfo, String tacCert, AccountCodeListenerAdapter listener) {
        // getChannelIdInformationList receives cardFaceInfo first and tacCert second, the reverse
        // of the parameter order in queryRefund.
        AccountCode.getInstance(context).getChannelIdInformationList(cardFaceInfo, tacCert, listener);
    }

    @Override
    public void refundBalance(String topUpAmount, String tacCert, String cardFaceInfo, AccountCodeListenerAdapter listener) {
        AccountCode.getInstance(context).getCustPayAcctrList(topUpAmount, tacCert, cardFaceInfo, listener);
    }

    @Override
    public void loadWithdrawInfo(RidingCodeListenerAdapter listener) {
        // updateKeyData takes only the listener. RefundSource and TicketSource make the same call.
        RidingCode.getInstance(context).updateKeyData(listener);
    }
}
