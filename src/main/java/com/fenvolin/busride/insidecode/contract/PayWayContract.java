/*
 * Declares view, presenter and model roles for listing the payment channels for an order and
 * starting payment. Model requests report through AccountCodeCallback. The view first gets the
 * channel list with a success flag, then gotoPay with a pay type and an untyped order object.
 */
package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

public interface PayWayContract {

    interface View2 extends LoadingView {

        /**
         * isSuc arrives alongside the list rather than through a separate failure method.
         */
        void showPayWayList(List<PayWayBody> data, boolean isSuc);

        void gotoPay(String payType, Object order);
    }

    interface Presenter extends Detachable {

        void submitPayWayState(String userId, String accountId, boolean isSuc);

        /**
         * The order parameter is named tranSno here, as in the model methods.
         */
        void submitPayWay(String channelId, String userId, String tranSno, String returnUrl);
    }

    interface Model {

        /**
         * Takes a tranSno instead of a card number.
         */
        void requestPayWays(String userId, String tranSno, AccountCodeCallback listener);

        void requestPayWayDetail(String userId, String tranSno, String returnUrl, AccountCodeCallback listener);

        void requestPayWayUpdate(String userId, String tranSno, AccountCodeCallback listener);

        /**
         * Unlike the other three requests, this one is keyed by accountId, not tranSno.
         */
        void requestPayWayCancel(String userId, String accountId, AccountCodeCallback listener);
    }
}
