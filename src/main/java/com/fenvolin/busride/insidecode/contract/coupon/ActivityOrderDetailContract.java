/*
 * MVP contract for an activity order detail screen. The presenter queries order detail and price,
 * requests refunds and cancels orders, returning results through listener or callback arguments.
 * The page view shows loading, renders the detail response and starts golden-code payment, while
 * the outer view only needs to be detachable.
 */
package com.fenvolin.busride.insidecode.contract.coupon;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderDetailsResponse;

public interface ActivityOrderDetailContract {

    interface ActivityOrderDetailPresenter {


        void queryActivityOrderDetail(String orderNumber, XiaomaResponseListener listener);

        void queryActivityOrderPrice(String merchantId, String orderNumber, ViewResponseListener listener);

        void requestOrderRefund(String channelCode, String merchantId, String orderNumber, String pin, final AccountCodeCallback callback);

        /**
         * Like requestOrderRefund but also takes an appkey. Here channelCode moves from first to
         * fifth, so swapped String arguments still compile without error.
         */
        void requestOrderRefundWithChannel(String appkey, String merchantId, String orderNumber, String pin, String channelCode, final AccountCodeCallback callback);

        void cancelActivityOrder(String channelCode, String merchantId, String orderNumber, String pin, final AccountCodeCallback callback);
    }

    interface ActivityOrderDetailPageView extends LoadingView {

        void gotoGoldenPay(String cardNO, Object payParams);

        void updateCouponOrderDetail(ActivityOrderDetailsResponse orderDetailsResponse);

    }

    interface ActivityOrderDetailView extends Detachable {
    }
}
