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

        void loadRechargeAmount(String payType);

        void queryRechargeBalance(String cardNo, String type);

        /**
         * All five values are Strings, passed in the same order fetchRechargeOrder expects before
         * its listener.
         */
        void submitRecharge(String amount, String orderType, String orderNo, String tn, String result);

        void checkRecharge(String cardNo, String type);

    }

    interface RechargeAmountModel {

        void fetchRechargeAmounts(String payType, XiaomaResponseListener<List<RechargeAmountList>> listener);

        void fetchRechargeBalance(String cardNo, String type, AccountCodeListenerAdapter listener);

        void fetchRechargeOrder(String amount, String orderType, String orderNo, String tn, String result, AccountCodeListenerAdapter listener);

        void fetchRechargeCheck(String cardNo, String type, AccountCodeListenerAdapter listener);

    }

    interface RechargeAmountView extends LoadingView {

        void updateRechargeText(String rechargeText, String targetUrl);

        void showPayWayList(List<PayWayBody> payWays);

        void updateBalance(String balance);

        /**
         * The payload is an untyped Object, as in PayWayView. Its type is agreed between presenter
         * and view, not checked by the compiler.
         */
        void gotoPay(String pid, Object obj);

    }
}
