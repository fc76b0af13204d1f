/*
 * Declares presenter, model and view roles for choosing a pay way: the presenter queries, submits
 * and checks with user id and app key, the model loads, submits or cancels with user id and
 * account id through AccountCodeListenerAdapter, and the view lists PayWayBody items, starts a
 * payment or takes an AccountInfoBody.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public interface PayWayContract {

    interface PayWayPresenter extends Detachable {

        void queryPayWay(String userId, String appKey);

        /**
         * tranAmt is a String, so the amount's unit and format are not fixed here.
         */
        void submitPayWay(String userId, String appKey, String tranAmt, String channelId, String returnUrl);

        void checkPayWay(String userId, String appKey, boolean isRechargeOrder);

    }

    interface PayWayModel {

        void loadPayWays(String userId, String accountId, AccountCodeListenerAdapter listener);

        /**
         * The amount, channel id and return url follow the user and account ids. Mind the
         * argument order.
         */
        void submitPayWayForm(String userId, String accountId, String tranAmt, String channelId, String returnUrl, AccountCodeListenerAdapter listener);

        void cancelPayWay(String userId, String accountId, AccountCodeListenerAdapter listener);
    }

    interface PayWayView extends LoadingView {

        void showPayWayList(List<PayWayBody> payWays, boolean isRecharge);

        void gotoPay(String pid, Object obj);

        void handleAccountInfo(AccountInfoBody body);

    }
}
