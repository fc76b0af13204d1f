package com.fenvolin.busride.insidecode.contract2;

import android.content.Context;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardConfigInfoResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.OnAccountCodeListener;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.ChannelInfoBody;

public interface WithholdContract {

    interface WithholdPresenter extends Detachable {

        /**
         * Takes a listener on the presenter itself, unlike the other presenter methods here.
         */
        void loadWithholdStatus(RidingCodeListenerAdapter listener);

        void openWithhold(String quickQrCode, Integer quickPayFlag, String quickPayOrderId);

        void queryWithhold(String quickPayOrderId, String quickPayChannelId);

        void checkWithhold(String quickPayOrderId, String quickPayChannelType, String quickPayChannelId);

        void submitWithhold(String quickPayChannelType, String quickPayChannelId, String quickPayOrderId, String quickQrCode);

        /**
         * Takes no order id, yet cancelWithholdRequest needs quickPayOrderId, so the presenter has
         * to supply it from elsewhere.
         */
        void cancelWithhold(String quickPaySig, String quickPayCform, String quickPayChannelType, String quickPayChannelId);

    }

    interface WithholdModel {

        /**
         * The only model call here that needs an Android Context. The view's
         * updateChannelDiscountInfo takes the same CardConfigInfoResponse type.
         */
        void fetchWithholdConfig(Context context, String quickPayChannelType, Integer quickPayFlag, String quickPayOrderId, ViewResponseListener<CardConfigInfoResponse> responseListener);

        void loadWithholdState(RidingCodeListenerAdapter listener);

        void requestWithhold(String quickQrCode, String quickPayOrderId, AccountCodeListenerAdapter listener);

        void requestWithholdForm(String quickPayChannelType, String quickPayChannelId, String quickPayChannelName, AccountCodeListenerAdapter listener);

        void requestWithholdDetail(String quickPayOrderId, String quickPayChannelType, String quickPayChannelId, String quickPayChannelName, AccountCodeListenerAdapter listener);

        /**
         * Takes the SDK's OnAccountCodeListener directly instead of the adapter used by the other
         * calls.
         */
        void requestWithholdCode(String quickQrCode, String quickPayOrderId, OnAccountCodeListener listener);

        void cancelWithholdRequest(String quickPayOrderId, String quickPayChannelType, AccountCodeListenerAdapter listener);

        void cancelWithholdForm(String quickPayChannelType, String quickPayChannelId, String quickPayChannelName, AccountCodeListenerAdapter listener);

        void updateWithhold(String quickQrCode, String quickPayOrderId, String quickPayChannelType, AccountCodeListenerAdapter listener);
    }

    interface WithholdView extends LoadingView {

        void handlePayModeSuc(String orderNo);

        void handleCloseWithholdSuc();

        void jumpToBindBankCardActivity();

        void showChannelList(List<ChannelInfoBody> infoBodies, String cardNo, boolean isRecharge);

        void gotoOpenWithhold(String pid, Object obj);

        void updateAccountInfo(AccountInfoBody body);

        void updateChannelDiscountInfo(CardConfigInfoResponse cardConfigInfoResponse);
    }
}
