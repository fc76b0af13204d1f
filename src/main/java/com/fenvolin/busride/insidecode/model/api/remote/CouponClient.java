/*
 * Wraps the coupon, ride-code and market-version HTTP endpoints behind one lazily created shared
 * object. getInstance builds it on first use, and the constructor turns the CouponApi interface
 * into a Retrofit proxy through BaseAppClient. Each request method fills a fresh request body from
 * its arguments, asks that proxy for a Call and enqueues it. The method therefore returns at once,
 * and the result arrives later in the listener the caller passed, wrapped in XiaomaResponseBody.
 * The proxy is the only state the methods share, and none of them changes it after construction.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.ActivityOrderListRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.BuyCouponCenterRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.BuyCouponDetailRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.BuyCouponRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.CouponBuyDetailRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.CouponOrderDetailRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.CouponPayRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.CouponRePayRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.CreateQRCodeCheckRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.PayCallBackRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.request.coupon.SalePriceListRequestBody;
import com.fenvolin.busride.insidecode.model.api.entity.response.MarketVersionResopnse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderDetailsResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.ActivityOrderList;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.BuyCouponResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponCenterItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponDetail;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPayChannelListItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponPopupResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CreateQRCodeCheckResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.coupon.RidingRightsResponse;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

import retrofit2.Call;

public class CouponClient {
    /**
     * volatile makes a thread that reads a non-null instance also see the fully built client.
     * Without it, double-checked locking could hand out an object whose couponService field is not
     * yet visible.
     */
    private static volatile CouponClient instance = null;
    private CouponApi couponService;

    public static CouponClient getInstance() {
        // The unlocked check skips synchronization once the client exists. The second check inside
        // the lock stops two threads that both saw null from each creating a client.
        if (null == instance) {
            synchronized (CouponClient.class) {
                if (null == instance) {
                    instance = new CouponClient();
                }
            }
        }
        return instance;
    }

    CouponClient() {
        // Builds the Retrofit setup once per instance with a fixed host and debug off, then
        // creates the CouponApi proxy that every request method below reuses.
        couponService = new BaseAppClient.Builder().hostUrl("https://api.example/").debug(false).build().retrofit().create(CouponApi.class);
    }
    //优惠券信息
    public void loadCouponCenter(String appKey, String businessId, XiaomaResponseListener<List<CouponCenterItem>> responseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        BuyCouponCenterRequestBody buyCouponCenterRequestBody = new BuyCouponCenterRequestBody();
        buyCouponCenterRequestBody.setAppKey(appKey);
        buyCouponCenterRequestBody.setBusinessId(businessId);
        // Sends appKey and businessId, and types the response payload as a list of
        // CouponCenterItem for the listener.
        Call<XiaomaResponseBody<List<CouponCenterItem>>> call = couponService.getBuyCouponCenter(buyCouponCenterRequestBody);
        // enqueue runs the request off the calling thread and reports success or failure only
        // through responseListener. A Call may be enqueued just once, so each method builds a new
        // one per request.
        call.enqueue(responseListener);
    }
    //优惠券详情
    public void getCouponDetail(String appKey, String activetyId, XiaomaResponseListener<CouponDetail> responseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        BuyCouponDetailRequestBody buyCouponDetailRequestBody = new BuyCouponDetailRequestBody();
        buyCouponDetailRequestBody.setAppKey(appKey);
        buyCouponDetailRequestBody.setActivetyId(activetyId);
        Call<XiaomaResponseBody<CouponDetail>> call = couponService.getBuyCouponDetail(buyCouponDetailRequestBody);
        call.enqueue(responseListener);
    }
    //    购买优惠券
    public void buyCoupon(String appKey, String activetyId, int buyNumber, int tranAmt, String payChannelId, String iconUrl, XiaomaResponseListener<BuyCouponResponse> responseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        BuyCouponRequestBody buyCouponRequestBody = new BuyCouponRequestBody();
        buyCouponRequestBody.setAppKey(appKey);
        buyCouponRequestBody.setActivetyId(activetyId);
        buyCouponRequestBody.setBuyNumber(buyNumber);
        buyCouponRequestBody.setTranAmt(tranAmt);
        buyCouponRequestBody.setPayChannelId(payChannelId);
        buyCouponRequestBody.setIconUrl(iconUrl);
        Call<XiaomaResponseBody<BuyCouponResponse>> call = couponService.buyCoupon(buyCouponRequestBody);
        call.enqueue(responseListener);
    }
    //购买优惠券不同支付渠道金额
    public void getSalePriceList(String appKey, String activetyId, String saleNum, XiaomaResponseListener<List<CouponPayChannelListItem>> responseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        SalePriceListRequestBody salePriceListRequestBody = new SalePriceListRequestBody();
        salePriceListRequestBody.setAppKey(appKey);
        salePriceListRequestBody.setActivetyId(activetyId);
        // saleNum travels as a String here, while payCoupon takes its count as an int.
        salePriceListRequestBody.setSaleNum(saleNum);
        Call<XiaomaResponseBody<List<CouponPayChannelListItem>>> call = couponService.getSalePriceList(salePriceListRequestBody);
        call.enqueue(responseListener);
    }
    //支付完成回调
    public void payCallBack(String appKey, String orderNo, String gatewayOrderNo, XiaomaResponseListener responseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        PayCallBackRequestBody payCallBackRequestBody = new PayCallBackRequestBody();
        payCallBackRequestBody.setAppKey(appKey);
        payCallBackRequestBody.setOrderNo(orderNo);
        payCallBackRequestBody.setGatewayOrderNo(gatewayOrderNo);
        couponService.payCallBack(payCallBackRequestBody).enqueue(responseListener);
    }
    //生成乘车码
    public void createQRCodeCheck(String appKey, int cardChannel, XiaomaResponseListener<CreateQRCodeCheckResponse> responseResponseListener) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody = new CreateQRCodeCheckRequestBody();
        createQRCodeCheckRequestBody.setAppKey(appKey);
        // The request body holds the channel as text, so the int is turned into its decimal
        // string; for example, 2 becomes "2".
        createQRCodeCheckRequestBody.setCardChannel(String.valueOf(cardChannel));
        Call<XiaomaResponseBody<CreateQRCodeCheckResponse>> call = couponService.createQrCodeCheck(createQRCodeCheckRequestBody);
        call.enqueue(responseResponseListener);
    }
    //校验乘车码
    public void verifyQRCodeCheck(String appKey, int cardChannel, XiaomaResponseListener<Boolean> responseResponseListener) {
        // Builds the same body as createQRCodeCheck from the same two inputs, but sends it to
        // checkRidingRights, whose payload is a Boolean.
        CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody = new CreateQRCodeCheckRequestBody();
        createQRCodeCheckRequestBody.setAppKey(appKey);
        createQRCodeCheckRequestBody.setCardChannel(String.valueOf(cardChannel));
        Call<XiaomaResponseBody<Boolean>> call = couponService.checkRidingRights(createQRCodeCheckRequestBody);
        call.enqueue(responseResponseListener);
    }
    //获取乘车权益信息
    public void getRidingRights(String appKey, int cardChannel, XiaomaResponseListener<RidingRightsResponse> xiaomaResponseListener) {
        CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody = new CreateQRCodeCheckRequestBody();
        createQRCodeCheckRequestBody.setAppKey(appKey);
        createQRCodeCheckRequestBody.setCardChannel(String.valueOf(cardChannel));
        // Same body again, sent to checkRidingRightsV2, whose payload is a RidingRightsResponse.
        Call<XiaomaResponseBody<RidingRightsResponse>> call = couponService.checkRidingRightsV2(createQRCodeCheckRequestBody);
        call.enqueue(xiaomaResponseListener);
    }
    //获取优惠券弹窗内容
    public void getCouponPopup(XiaomaResponseListener<List<CouponPopupResponse>> xiaomaResponseListener) {
        CommonRequestBody commonRequestBody = new CommonRequestBody();
        // The app key is not a parameter here. It is read from BusRideHelper.getCityAppKey at call
        // time, so it follows whatever city key is current.
        commonRequestBody.setAppKey(BusRideHelper.getCityAppKey());
        couponService.getCouponPopupList(commonRequestBody).enqueue(xiaomaResponseListener);
    }
    //优惠券券详情
    public void getCouponBuyDetail( String saleNum, XiaomaResponseListener<CouponBuyDetailResponse> xiaomaResponseListener) {
        CouponBuyDetailRequestBody couponBuyDetailRequestBody = new CouponBuyDetailRequestBody();
        // The single String argument, named saleNum, is stored as the activity id of the request
        // body.
        couponBuyDetailRequestBody.setActivityId(saleNum);
        couponService.getCouponBuyDetail(couponBuyDetailRequestBody).enqueue(xiaomaResponseListener);
    }
    //购买优惠券
    public void payCoupon(String activityId, String payChannel, int saleNum, XiaomaResponseListener xiaomaResponseListener) {
        CouponPayRequestBody couponPayRequestBody = new CouponPayRequestBody();
        couponPayRequestBody.setActivityId(activityId);
        couponPayRequestBody.setPayChannelId(payChannel);
        couponPayRequestBody.setCount(saleNum);
        // Like getCouponPopup, this takes the app key from BusRideHelper rather than from the
        // caller. saleNum becomes the count field.
        couponPayRequestBody.setAppKey(BusRideHelper.getCityAppKey());
        couponService.purchaseCoupon(couponPayRequestBody).enqueue(xiaomaResponseListener);
    }
    //优惠券订单列表
    public void getActivityOrderList( String appKey,int page, XiaomaResponseListener<ActivityOrderList> xiaomaResponseListener) {
        ActivityOrderListRequestBody activityOrderListRequestBody = new ActivityOrderListRequestBody();
        activityOrderListRequestBody.setCurrent(page);
        activityOrderListRequestBody.setAppKey(appKey);
        // The page size is fixed at ten, so callers choose only which page to ask for through
        // page.
        activityOrderListRequestBody.setSize(10);
        couponService.getActivityOrderList(activityOrderListRequestBody).enqueue(xiaomaResponseListener);
    }
    //优惠券订单详情
    public void getActivityOrderDetails( String appKey,String orderNo, XiaomaResponseListener<ActivityOrderDetailsResponse> xiaomaResponseListener) {
        CouponOrderDetailRequestBody couponOrderDetailRequestBody = new CouponOrderDetailRequestBody();
        couponOrderDetailRequestBody.setOrderNo(orderNo);
        couponOrderDetailRequestBody.setAppKey(appKey);
        couponService.getCouponOrderDetail(couponOrderDetailRequestBody).enqueue(xiaomaResponseListener);
    }
    //券重新购买
    public void rePayCoupon(String busiOrderNo, XiaomaResponseListener xiaomaResponseListener) {
        CouponRePayRequestBody couponRePayRequestBody = new CouponRePayRequestBody();
        // Only the business order number is sent. No app key is set on this body.
        couponRePayRequestBody.setBusiOrderNo(busiOrderNo);
        couponService.repayCoupon(couponRePayRequestBody).enqueue(xiaomaResponseListener);
    }
    //获取市场版本信息
    public void getMarketVersion(String appKey, XiaomaResponseListener<MarketVersionResopnse> xiaomaResponseListener) {
        CommonRequestBody commonRequestBody=new CommonRequestBody();
        // Sends just the app key in a CommonRequestBody and expects a MarketVersionResopnse
        // payload.
        commonRequestBody.setAppKey(appKey);
        couponService.getMarketVersion(commonRequestBody).enqueue(xiaomaResponseListener);
    }

}
