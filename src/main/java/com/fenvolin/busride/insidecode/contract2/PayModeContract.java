package com.fenvolin.busride.insidecode.contract2;

import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.mvp.Detachable;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.body.PayWayBody;

public interface PayModeContract {

    interface PayModePresenter extends Detachable {

        /**
         * Takes no cardNo or type, yet submitPayModeForm needs both, so the presenter has to
         * supply them from elsewhere.
         */
        void submitPayMode(String amt, String orderType, String orderNo, String cityCode, String cityWalletType);

        void checkPayMode(String cardNo, String type, boolean isRechargeOrder);

    }

    interface PayModeModel {

        void loadPayModes(String cardNo, String type, AccountCodeListenerAdapter listener);

        void submitPayModeForm(String cityCode, String cityWalletType, String orderNo, String cardNo, String type, AccountCodeListenerAdapter listener);

    }

    interface PayModeView extends LoadingView {

        void showPayWayList(List<PayWayBody> payWays, boolean isRecharge);

        void gotoPay(String pid, Object obj);

    }
}
