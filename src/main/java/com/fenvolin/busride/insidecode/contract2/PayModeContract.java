/*
 * Declares presenter, model and view roles for choosing a pay mode: the presenter takes user id
 * and app key, the model takes user id and account id and reports through
 * AccountCodeListenerAdapter, and the view lists PayWayBody items or starts a payment.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public interface PayModeContract {

    interface PayModePresenter extends Detachable {

        /**
         * Takes the five values that submitPayModeForm needs, and the presenter passes them on
         * in the same order.
         */
        void submitPayMode(String userId, String appKey, String tranSno, String channelId, String returnUrl);

        /**
         * The boolean has a counterpart in the isRecharge flag of the view's showPayWayList.
         */
        void checkPayMode(String userId, String appKey, boolean isRechargeOrder);

    }

    interface PayModeModel {

        void loadPayModes(String userId, String accountId, AccountCodeListenerAdapter listener);

        void submitPayModeForm(String userId, String accountId, String tranSno, String channelId, String returnUrl, AccountCodeListenerAdapter listener);

    }

    interface PayModeView extends LoadingView {

        void showPayWayList(List<PayWayBody> payWays, boolean isRecharge);

        /**
         * The payment data arrives as a plain Object, so the view has to cast it to whatever type
         * the presenter sends.
         */
        void gotoPay(String pid, Object obj);

    }
}
