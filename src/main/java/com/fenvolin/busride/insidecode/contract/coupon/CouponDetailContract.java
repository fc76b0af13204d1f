/*
 * MVP contract for the coupon detail and purchase flow. The detachable view receives user actions:
 * choosing a coupon, changing quantity, submitting an order and picking a pay channel. The
 * presenter loads detail, sale info, prices and pay channels. It also creates, submits, pays for
 * or cancels orders, and syncs or authorizes a golden card. Results come back through listener or
 * callback arguments, and the page view shows them as detail, a price list, error pages or the
 * jump to golden-code payment.
 */
package com.fenvolin.busride.insidecode.contract.coupon;

import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.BuyCouponResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponDetail;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

import java.util.List;

public interface CouponDetailContract {

    interface CouponDetailPresenter {

        /**
         * Synchronous and returns ResultDataInfo, whereas every other presenter method here
         * reports through a listener or callback.
         */
        ResultDataInfo queryCouponDetail(String couponId);

        void syncGoldRegistration(String cardNo, ViewResponseListener<GoldSynRegistrationResponse> callback);

        void submitCouponOrderAsync(String couponId, String orderNumber, int orderId, int referId, String requestId, String orderStatus, ViewResponseListener listener);

        /**
         * orderId is a String here but an int in submitCouponOrderAsync, so the two calls do not
         * share one type for it.
         */
        void queryPayChannelList(String couponId, String orderId, ViewResponseListener listener);

        void requestCouponPayChannel(String payChannel, String orderNumber, RidingCodeCallback callback);

        /**
         * quantity is a String here and in queryCouponPrice, matching the String that
         * onCouponQuantityChanged supplies.
         */
        void queryCouponSaleInfo(String couponId, String quantity, String appKey, ViewResponseListener listener);

        void requestCouponCreate(String couponId, String payChannel, String orderNumber, String orderStatus, final AccountCodeCallback callback);

        /**
         * Unlike requestCouponCreate, this variant identifies the item by storeId and labelId
         * instead of couponId and payChannel, and takes channelCode last.
         */
        void requestCouponCreateWithChannel(String storeId, String labelId, String orderNumber, String orderStatus, String channelCode, final AccountCodeCallback accountCodeCallback);

        void authGoldenCard(final String payUrl, String cardNo, ViewResponseListener<GoldenAuthResponse> listener);

        void queryCouponPrice(String couponId, String quantity, String cardType, ViewResponseListener listener);

        void cancelCouponOrder(String couponId, String payChannel, String orderNumber, String orderStatus, final AccountCodeCallback callback);

    }

    interface CouponDetailPageView extends LoadingView {

        /**
         * Takes a timeout flag, whereas showErrorPage takes no arguments.
         */
        void showPageActionErrorPage(boolean timeout);

        void showErrorPage();

        void updateSalePriceList(List<CouponPayChannelListItem> orderPayListResponse);

        void updateCouponDetail(CouponDetail couponDetail);

        void gotoGoldenPay(BuyCouponResponse buyCouponResponse, String cardNO, Object payParams);
    }

    interface CouponDetailView extends Detachable {
        void onCouponSelected(String couponId);

        /**
         * Carries the app key and phone number in addition to ids that also appear in
         * submitCouponOrderAsync.
         */
        void submitCouponOrder(String couponId, int orderId, int referId, String requestId, String strAppKey, String strPhonNumber);

        void onPayChannelSelected(String payApi, String orderNumber);

        void onCouponQuantityChanged(String action, String quantity);

    }
}
