/*
 * Coupon detail model covering the purchase path. CouponClient reads details and sale prices,
 * creates orders and reports payment results. RidingCode builds registration sign data and
 * registers the golden code, InsideApiClient authenticates and syncs registration, and AccountCode
 * pays for marketing tickets by standard, WeChat H5 or Cmb route. The registration, auth and
 * ticket-buy methods match TicketGateway call for call.
 */
package com.fenvolin.busride.insidecode.model.service.coupon;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.goldencode.lib.AccountCode;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.fenvolin.busride.insidecode.callback.AccountCodeCallback;
import com.fenvolin.busride.insidecode.callback.RidingCodeCallback;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.contract.coupon.CouponDetailContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldSynRegistrationResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;
import com.fenvolin.busride.insidecode.model.api.remote.CouponClient;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

public class MarketTicketGateway implements CouponDetailContract.CouponDetailPresenter {
    /**
     * Fetched once in the constructor and passed to RidingCode, AccountCode, BusRideHelper and
     * InsideApiClient, but never to CouponClient.
     */
    private Context context;

    public MarketTicketGateway(){
        context = LauncherApplicationAgent.getInstance().getApplicationContext();
    }

    /**
     * 获取优惠券详情
     */
    @Override
    public void queryPayChannelList(String orderId, String productNo, ViewResponseListener viewResponseListener) {
        // orderId and productNo go to getCouponDetail unchanged; the raw listener accepts whatever
        // response type the client produces.
        CouponClient.getInstance().getCouponDetail(orderId, productNo, viewResponseListener);
    }

    /**
     * 创建优惠券订单
     */
    @Override
    public void submitCouponOrderAsync(String channel, String package_id, int shop_id, int num, String cardNo, String cardType, ViewResponseListener viewResponseListener) {
        // shop_id and num are primitive ints and cannot be null; the String arguments are
        // forwarded without checks.
        CouponClient.getInstance().buyCoupon(channel, package_id, shop_id, num, cardNo, cardType, viewResponseListener);
    }

    /**
     * 获取金码注册签名数据
     */
    @Override
    public ResultDataInfo queryCouponDetail(String userId) {
        // Synchronous: returns the library's ResultDataInfo built from userId, a fixed "0" and the
        // login name from BusRideHelper.
        return RidingCode.getInstance(context).registerV2GoldenCodeSignBodyData(
                userId, "0", BusRideHelper.getLoginName(context));
    }

    /**
     * 认证金码
     */
    @Override
    public void authGoldenCard(String userId, String accessToken,
                                      ViewResponseListener<GoldenAuthResponse> viewResponseListener) {
        // The String named accessToken fills the same goldAuth slot that
        // CardGateway.requestGoldenAuth fills with signBodyData.
        InsideApiClient.getInstance().goldAuth(context, userId, accessToken, viewResponseListener);
    }

    /**
     * 注册金码
     */
    @Override
    public void requestCouponPayChannel(String channel, String cardNoHead, RidingCodeCallback ridingCodeCallback) {
        // Registers with channel and cardNoHead plus the fixed hex literal shared with
        // CardGateway; the result reaches ridingCodeCallback.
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
    public void syncGoldRegistration(String billId, ViewResponseListener<GoldSynRegistrationResponse> synRegistrationResponseViewResponse) {
        // billId is passed with the Context to registerGoldUser; TicketGateway passes a value
        // named iToken in this position.
        InsideApiClient.getInstance().registerGoldUser(context, billId, synRegistrationResponseViewResponse);
    }

    /**
     * 购买营销票
     */
    @Override
    public void requestCouponCreate(String channel, String cardNoHead, String payCode, String transId, AccountCodeCallback accountCodeCallback) {
        // Standard route: channel, cardNoHead, payCode, transId in that order.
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
    public void cancelCouponOrder(String orderNum, String orderInfo, String payCode, String orderId, AccountCodeCallback accountCodeCallback) {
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
    public void requestCouponCreateWithChannel(String channel, String cardNoHead, String transId, String payCode, String token, AccountCodeCallback accountCodeCallback) {
        // The Cmb route reverses the order to transId then payCode and appends token.
        AccountCode.getInstance(context).buyMarketingTicketCmb(
                channel
                , cardNoHead
                , transId
                , payCode
                , token
                , accountCodeCallback);
    }

    /**
     * 获取售价列表
     */
    @Override
    public void queryCouponSaleInfo(String orderId, String salePriceId, String billId, ViewResponseListener couponSalePriceResponseViewResponse) {
        // All three ids are forwarded unchanged to getSalePriceList.
        CouponClient.getInstance().getSalePriceList(orderId, salePriceId, billId, couponSalePriceResponseViewResponse);
    }

    /**
     * 请求优惠券支付结果
     */
    @Override
    public void queryCouponPrice(String orderNum, String cardType, String orderId, ViewResponseListener buyCouponResponseViewResponse) {
        // Calls payCallBack with orderNum, cardType, orderId in that order.
        CouponClient.getInstance().payCallBack(orderNum, cardType, orderId, buyCouponResponseViewResponse);
    }
}
