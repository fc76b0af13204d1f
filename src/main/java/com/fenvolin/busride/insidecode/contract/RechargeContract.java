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

        void updateRechargeText(String rechargeText, String targetUrl);

        /**
         * order is typed Object; the view has to cast it before use.
         */
        void gotoPay(String payType, Object order);
    }

    interface Presenter extends Detachable {

        void loadRechargeAmounts(String cityCode);

        void submitRechargeAmount(String userId, String cardNo);

        /**
         * Amounts and counts are all strings; channelId, type and configId have no match in
         * requestGoldenRecharge.
         */
        void submitRechargeOrder(String userId, String cardNo, String orderAmount, String channelId, String amountNum, String buyType,
                                 String type, String configId);
    }

    interface Model {

        void requestRechargeAmounts(String cityCode, XiaomaResponseListener<List<RechargeAmountList>> responseListener);

        void requestRechargeOrder(String userId, String cardNo, AccountCodeCallback listener);

        /**
         * Takes couponId where the presenter has channelId.
         */
        void requestGoldenRecharge(String userId, String cardNo, String payAmount, String couponId, String amountNum, String buyType,
                                   ViewResponseListener<GoldenRechargeOrderResponse> responseListener);

        /**
         * Pay, check and query share the tradeNo and orderAmount pair; only the check also takes
         * amountNum.
         */
        void requestRechargePay(String userId, String cardNo, String tradeNo, String orderAmount, String type, AccountCodeCallback listener);

        void requestRechargeCheck(String userId, String cardNo, String tradeNo, String orderAmount, String type, String amountNum,
                                  AccountCodeCallback listener);

        void requestRechargeQuery(String userId, String cardNo, String tradeNo, String orderAmount, String type, AccountCodeCallback listener);
    }
}
