/*
 * Coupon purchase model. CouponClient loads purchase details and creates the coupon order. The
 * remaining steps (registration sign data, golden-code auth, registration, registration sync and
 * marketing-ticket payment) repeat MarketTicketGateway's calls exactly. Results come back either
 * synchronously as ResultDataInfo or later through the callback or listener passed in. The
 * application Context is fetched in the constructor and given to every call that takes one.
 */
package com.fenvolin.busride.insidecode.model.service.coupon;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.CouponBuyContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

public class TicketGateway implements CouponBuyContract.CouponBuyPresenter {
    /**
     * Never reassigned after construction; the CouponClient calls here do not use it.
     */
    private Context context;

    public TicketGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 获取优惠券详情
     */
    @Override
    public void requestBuyDetail(String couponId,
                                 XiaomaResponseListener<CouponBuyDetailResponse> responseListener) {
        // Only couponId is sent, and the listener is typed for CouponBuyDetailResponse.
        CouponClient.getInstance().getCouponBuyDetail(couponId, responseListener);
    }

    /**
     * 创建优惠券订单
     */
    @Override
    public void requestCouponOrder(String channel, String package_id, int shop_id,
                                          XiaomaResponseListener responseListener) {
        // Unlike MarketTicketGateway.submitCouponOrderAsync, this uses payCoupon and sends no
        // quantity, card number or card type; shop_id is a primitive int.
        CouponClient.getInstance().payCoupon(channel, package_id, shop_id, responseListener);
    }

    /**
     * 获取金码注册签名数据
     */
    @Override
    public ResultDataInfo getCouponInfo(String userId) {
        // Same registration sign-data call as CardGateway.queryAccountInfo: userId, a fixed "0",
        // and the login name looked up with this Context.
        return RidingCode.getInstance(context).registerV2GoldenCodeSignBodyData(
                userId, "0", BusRideHelper.getLoginName(context));
    }

    /**
     * 认证金码
     */
    @Override
    public void authGoldenCard(String userId, String accessToken,
                                      ViewResponseListener<GoldenAuthResponse> viewResponseListener) {
        // accessToken is forwarded as the second String to goldAuth, together with the stored
        // Context.
        InsideApiClient.getInstance().goldAuth(context, userId, accessToken, viewResponseListener);
    }

    /**
     * 注册金码
     */
    @Override
    public void requestCouponPay(String channel, String cardNoHead, RidingCodeCallback ridingCodeCallback) {
        // Submits registration with the shared fixed hex literal third; the outcome goes to a
        // RidingCodeCallback, not an AccountCodeCallback.
        RidingCode.getInstance(context).
                registerV2GoldenCode(channel
                        , cardNoHead
                        , "A8210E994094BD3F4B0484A200AEC18749551EB4CF216874DF381DB67844986AF7DA55EF9B209A19299BE3A735F8F5DAD43D4826ECF232B6D04E85FD99D40162"
                        , ridingCodeCallback);
    }

    /**
     * 同步金码注册信息
     */
    @Override
    public void syncGoldRegistration(String iToken, ViewResponseListener<GoldSynRegistrationResponse> synRegistrationResponseViewResponse) {
        // iToken is passed with the Context to registerGoldUser, in the slot where
        // MarketTicketGateway passes billId.
        InsideApiClient.getInstance().registerGoldUser(context, iToken, synRegistrationResponseViewResponse);
    }

    /**
     * 购买营销票
     */
    @Override
    public void requestCouponBuy(String channel, String cardNoHead, String payCode, String transId, AccountCodeCallback accountCodeCallback) {
        // Standard marketing-ticket route, with payCode before transId.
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
    public void requestCouponCancel(String orderNum, String orderInfo, String payCode, String orderId, AccountCodeCallback accountCodeCallback) {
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
    public void requestCouponBuyWithChannel(String channel, String cardNoHead, String transId, String payCode, String token, AccountCodeCallback accountCodeCallback) {
        // The Cmb route puts transId before payCode and adds token; the order must match
        // buyMarketingTicketCmb's parameters.
        AccountCode.getInstance(context).buyMarketingTicketCmb(
                channel
                , cardNoHead
                , transId
                , payCode
                , token
                , accountCodeCallback);
    }
}
