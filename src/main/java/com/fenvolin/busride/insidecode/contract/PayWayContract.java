package com.fenvolin.busride.insidecode.contract;

import com.goldencode.lib.model.body.PayWayBody;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

public interface PayWayContract {

    interface View2 extends LoadingView {

        /**
         * The list comes with the same isSuc flag that submitPayWayState receives.
         */
        void showPayWayList(List<PayWayBody> data, boolean isSuc);

        void gotoPay(String payType, Object order);
    }

    interface Presenter extends Detachable {

        void submitPayWayState(String userId, String cardNo, boolean isSuc);

        /**
         * The card parameter is named cardId here, while the model methods use cardNo.
         */
        void submitPayWay(String userId, String cardId, String channelId, String authCardNo);
    }

    interface Model {

        /**
         * Takes a status instead of a card number.
         */
        void requestPayWays(String userId, String status, AccountCodeCallback listener);

        void requestPayWayDetail(String userId, String cardNo, String channelId, AccountCodeCallback listener);

        void requestPayWayUpdate(String userId, String cardNo, AccountCodeCallback listener);

        void requestPayWayCancel(String userId, String cardNo, AccountCodeCallback listener);
    }
}
