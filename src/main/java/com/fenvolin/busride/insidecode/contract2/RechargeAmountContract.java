/*
 * Declares presenter, model and view roles for choosing a recharge amount. The amount list comes
 * by app key through a XiaomaResponseListener of RechargeAmountList, while balance, order and
 * check calls take user and account ids and use AccountCodeListenerAdapter. The view shows
 * recharge text with a target URL, pay ways, a balance string or a payment step.
 */
package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public interface RechargeAmountContract {

    interface RechargeAmountPresenter extends Detachable {

        void loadRechargeAmount(String appKey);

        void queryRechargeBalance(String userId, String appKey);

        void submitRecharge(String userId, String appKey, String tranAmt, String channelId, String returnUrl);

        void checkRecharge(String userId, String appKey);

    }

    interface RechargeAmountModel {

        void fetchRechargeAmounts(String appKey, XiaomaResponseListener<List<RechargeAmountList>> listener);

        void fetchRechargeBalance(String userId, String accountId, AccountCodeListenerAdapter listener);

        /**
         * tranAmt, channelId and returnUrl keep the order they have in the presenter's
         * submitRecharge, with accountId in the place of appKey.
         */
        void fetchRechargeOrder(String userId, String accountId, String tranAmt, String channelId, String returnUrl, AccountCodeListenerAdapter listener);

        void fetchRechargeCheck(String userId, String accountId, AccountCodeListenerAdapter listener);

    }

    interface RechargeAmountView extends LoadingView {

        void updateRechargeText(String rechargeText, String targetUrl);

        void showPayWayList(List<PayWayBody> payWays);

        void updateBalance(String balance);

        void gotoPay(String pid, Object obj);

    }
}
