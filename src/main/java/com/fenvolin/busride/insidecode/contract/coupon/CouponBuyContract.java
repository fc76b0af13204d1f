/*
 * MVP contract for buying a coupon. The presenter reads coupon info synchronously, loads buy
 * details, creates an order, syncs and authorizes a golden card, requests payment, and then
 * confirms or cancels the purchase. The detail view receives the loaded details and opens payment
 * with a URL and parameters.
 */
package com.fenvolin.busride.insidecode.contract.coupon;

import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

public interface CouponBuyContract {

    interface CouponBuyView extends Detachable {
    }

    interface CouponBuyDetailView extends LoadingView {

        void getBuyDetailSuc(CouponBuyDetailResponse buyDetailResponse);

        void gotoPay(String url, Object param);
    }

    interface CouponBuyPresenter {

        /**
         * Returns ResultDataInfo directly instead of through a listener, so the value is produced
         * on the caller's thread.
         */
        ResultDataInfo getCouponInfo(String couponId);

        void requestBuyDetail(String couponId, XiaomaResponseListener<CouponBuyDetailResponse> listener);

        void syncGoldRegistration(String cardNo, ViewResponseListener<GoldSynRegistrationResponse> callback);

        void requestCouponOrder(String appKey, String couponId, int number, XiaomaResponseListener listener);

        /**
         * The final modifier binds only this declaration; implementations may omit it, since final
         * on interface parameters is not inherited.
         */
        void authGoldenCard(final String payUrl, String cardNo, ViewResponseListener<GoldenAuthResponse> listener);

        void requestCouponPay(String payChannel, String orderNumber, RidingCodeCallback callback);

        /**
         * requestCouponBuyWithChannel adds a channel argument after orderStatus, and
         * requestCouponCancel takes the same arguments as this method.
         */
        void requestCouponBuy(String appKey, String couponId, String orderNumber, String orderStatus, final AccountCodeCallback callback);

        void requestCouponBuyWithChannel(String appKey, String couponId, String orderNumber, String orderStatus, String channel , final AccountCodeCallback callback);

        void requestCouponCancel(String appKey, String couponId, String orderNumber, String orderStatus, final AccountCodeCallback callback);
    }

}
