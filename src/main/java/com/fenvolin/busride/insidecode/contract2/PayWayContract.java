package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public interface PayWayContract {

    interface PayWayPresenter extends Detachable {

        void queryPayWay(String custNo, String cardId);

        void submitPayWay(String amt, String orderType, String custNo, String payChannelId, String payChannelType);

        void checkPayWay(String cardNo, String custNo, boolean isRechargeOrder);

    }

    interface PayWayModel {

        void loadPayWays(String cardNo, String custNo, AccountCodeListenerAdapter listener);

        /**
         * custNo comes before cardNo here, the reverse of loadPayWays and cancelPayWay. Mind the
         * argument order.
         */
        void submitPayWayForm(String payChannelType, String payChannelTypeId, String custNo, String cardNo, String orderId, AccountCodeListenerAdapter listener);

        void cancelPayWay(String cardNo, String custNo, AccountCodeListenerAdapter listener);
    }

    interface PayWayView extends LoadingView {

        void showPayWayList(List<PayWayBody> payWays, boolean isRecharge);

        /**
         * The payload is an untyped Object, so its type is a convention between presenter and view
         * that the compiler cannot check.
         */
        void gotoPay(String pid, Object obj);

        void handleAccountInfo(AccountInfoBody body);

    }
}
