/*
 * Backs activity order details. CouponClient fetches order details and re-pays coupon orders,
 * while AccountCode buys marketing tickets through standard, WeChat H5 or Cmb routes. Listener
 * types are raw here, so response types go unchecked. Only the AccountCode calls use the
 * application Context from the constructor.
 */
package com.fenvolin.busride.insidecode.model.service.coupon;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderDetailContract;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;

public class CouponRecordGateway implements ActivityOrderDetailContract.ActivityOrderDetailPresenter {
    private Context context;

    public CouponRecordGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }
    /**
     * 获取活动订单详情
     */
    @Override
    public void queryActivityOrderPrice(String cardNo, String productNo,
                                               ViewResponseListener viewResponseListener) {
        // cardNo and productNo are forwarded in that order to getActivityOrderDetails, and the
        // listener receives the response.
        CouponClient.getInstance().getActivityOrderDetails(cardNo, productNo, viewResponseListener);
    }

    /**
     * 购买营销票
     */
    @Override
    public void requestOrderRefund(String channel, String cardNoHead, String payCode, String transId, AccountCodeCallback accountCodeCallback) {
        // Calls buyMarketingTicket with channel, cardNoHead, payCode, transId; MarketTicketGateway
        // and TicketGateway repeat this exact call.
        AccountCode.getInstance(context).buyMarketingTicket(
                channel
                , cardNoHead
                , payCode
                , transId
                , accountCodeCallback);
    }

    /**
     * 微信H5购买营销票
     */
    @Override
    public void cancelActivityOrder(String orderNum, String orderInfo, String payCode, String orderId, AccountCodeCallback accountCodeCallback) {
        AccountCode.getInstance(context).buyMarketingTicketWeiXinH5(
                orderNum
                , payCode
                , payCode
                , orderId
                , accountCodeCallback);
    }

    /**
     * Cmb 方式购买营销票
     */
    @Override
    public void requestOrderRefundWithChannel(String channel, String cardNoHead, String transId, String payCode, String token, AccountCodeCallback accountCodeCallback) {
        // The Cmb route takes transId before payCode, the reverse of the standard route above,
        // plus a trailing token.
        AccountCode.getInstance(context).buyMarketingTicketCmb(
                channel
                , cardNoHead
                , transId
                , payCode
                , token
                , accountCodeCallback);
    }

    /**
     * 重新支付优惠券订单
     */
    @Override
    public void queryActivityOrderDetail(String id, XiaomaResponseListener responseListener) {
        // Re-pays by order id alone, through CouponClient rather than AccountCode, with a raw
        // XiaomaResponseListener.
        CouponClient.getInstance().rePayCoupon(id, responseListener);
    }
}
