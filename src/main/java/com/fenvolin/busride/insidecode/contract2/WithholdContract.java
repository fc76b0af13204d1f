/*
 * Declares presenter, model and view roles for a withhold flow. The presenter loads status and
 * opens, queries, checks, submits and cancels. The model fetches card config with an Android
 * Context, loads state through RidingCodeListenerAdapter, and runs its other requests with user id
 * and account id through AccountCodeListenerAdapter or OnAccountCodeListener. The view handles
 * order numbers, close success, bank-card binding, channel lists, account info and discount info.
 */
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
         * Takes a RidingCodeListenerAdapter from the caller; it is the only presenter method in
         * this contract that takes a listener.
         */
        void loadWithholdStatus(RidingCodeListenerAdapter listener);

        /**
         * Takes the same appKey, Integer channelId and cardType as the model's
         * fetchWithholdConfig, which also needs a Context and a listener.
         */
        void openWithhold(String appKey, Integer channelId, String cardType);

        void queryWithhold(String userId, String accountId);

        void checkWithhold(String userId, String accountId, String payType);

        void submitWithhold(String userId, String accountId, String returnUrl, String payType);

        /**
         * payMode is the selected channel id, and payConf is the pay configuration that
         * requestWithholdForm sends.
         */
        void cancelWithhold(String userId, String accountId, String payMode, String payConf);

    }

    interface WithholdModel {

        /**
         * Needs an Android Context; no other model method in these contracts takes one.
         */
        void fetchWithholdConfig(Context context, String appKey, Integer channelId, String cardType, ViewResponseListener<CardConfigInfoResponse> responseListener);

        void loadWithholdState(RidingCodeListenerAdapter listener);

        void requestWithhold(String userId, String accountId, AccountCodeListenerAdapter listener);

        void requestWithholdForm(String userId, String accountId, String payConf, AccountCodeListenerAdapter listener);

        void requestWithholdDetail(String userId, String accountId, String returnUrl, String channelId, AccountCodeListenerAdapter listener);

        void requestWithholdCode(String userId, String accountId, OnAccountCodeListener listener);

        void cancelWithholdRequest(String userId, String accountId, AccountCodeListenerAdapter listener);

        void cancelWithholdForm(String userId, String accountId, String channelId, AccountCodeListenerAdapter listener);

        /**
         * channelOrder is a String, so the contract fixes no format for the order it carries.
         */
        void updateWithhold(String userId, String accountId, String channelOrder, AccountCodeListenerAdapter listener);
    }

    interface WithholdView extends LoadingView {

        void handlePayModeSuc(String orderNo);

        void handleCloseWithholdSuc();

        void jumpToBindBankCardActivity();

        /**
         * Passes cardNo and the isRecharge flag along with the ChannelInfoBody list.
         */
        void showChannelList(List<ChannelInfoBody> infoBodies, String cardNo, boolean isRecharge);

        void gotoOpenWithhold(String pid, Object obj);

        void updateAccountInfo(AccountInfoBody body);

        void updateChannelDiscountInfo(CardConfigInfoResponse cardConfigInfoResponse);
    }
}
