/*
 * Declares view, presenter and model roles for topping up a card account. The steps are loading
 * preset amounts by app key, creating a recharge order, then paying, checking and querying it.
 * Amount lists come through XiaomaResponseListener, order creation through a ViewResponseListener
 * typed with GoldenRechargeOrderResponse, and the account-side steps through AccountCodeCallback.
 * The view receives pay channels, a recharge text with its target URL, and a gotoPay call with an
 * untyped order object.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.common.api.bean.RechargeAmountList;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenRechargeOrderResponse;

import java.util.List;

public interface RechargeContract {

    interface View2 extends LoadingView {

        void showPayWayList(List<PayWayBody> body);

        /**
         * The text and its target URL arrive together, both as plain strings.
         */
        void updateRechargeText(String rechargeText, String targetUrl);

        void gotoPay(String payType, Object order);
    }

    interface Presenter extends Detachable {

        void loadRechargeAmounts(String appKey);

        void submitRechargeAmount(String userId, String accountId);

        /**
         * Amounts and counts are all strings; userId and channelExtra have no match in
         * requestGoldenRecharge.
         */
        void submitRechargeOrder(String appKey, String channelId, String userId, String accountId, String amount, String channelExtra,
                                 String cardNo, String cardType);
    }

    interface Model {

        void requestRechargeAmounts(String appKey, XiaomaResponseListener<List<RechargeAmountList>> responseListener);

        /**
         * Keyed only by user and account ids and carries no amount, unlike requestGoldenRecharge.
         */
        void requestRechargeOrder(String userId, String accountId, AccountCodeCallback listener);

        /**
         * Takes payChannelId where the presenter has channelId.
         */
        void requestGoldenRecharge(String appKey, String organCode, String payChannelId, String rechargeAmount, String cardNo, String cardType,
                                   ViewResponseListener<GoldenRechargeOrderResponse> responseListener);

        /**
         * Pay, check and query share the tranAmt and orderNo pair; only the check also takes
         * channelExtra.
         */
        void requestRechargePay(String userId, String accountId, String tranAmt, String orderNo, String returnUrl, AccountCodeCallback listener);

        void requestRechargeCheck(String userId, String accountId, String tranAmt, String channelExtra, String orderNo, String returnUrl,
                                  AccountCodeCallback listener);

        /**
         * Has exactly the same parameter list as requestRechargePay.
         */
        void requestRechargeQuery(String userId, String accountId, String tranAmt, String orderNo, String returnUrl, AccountCodeCallback listener);
    }
}
