/*
 * Declares the Retrofit endpoints for the coupon and activity flows: popup coupons, the
 * purchasable-coupon centre and its details, buying, paying, repaying, payment callback, sale
 * prices, market version, QR-code checks and riding-rights checks. Every method posts its request
 * object as the body and returns a Call wrapping XiaomaResponseBody typed by the expected payload.
 * Nothing goes out until the caller executes or enqueues that Call. Paths mix v1 "bus/activity"
 * and v2 "activity" routes, so similar-looking operations may reach different server modules.
 */
package com.fenvolin.busride.insidecode.model.api.remote;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CouponApi {

    /**
     * Uses the shared CommonRequestBody rather than a dedicated request type, and the route sits
     * under a "mock" segment, unlike every other path here.
     */
    @POST("/app/v2/mock/popup/couponList")
    Call<XiaomaResponseBody<List<CouponPopupResponse>>> getCouponPopupList(@Body CommonRequestBody commonRequestBody);

    @POST("/app/v2/activity/orderList")
    Call<XiaomaResponseBody<ActivityOrderList>> getActivityOrderList(@Body ActivityOrderListRequestBody activityOrderListRequest);

    @POST("/app/v1/bus/activity/buyCouponCenter")
    Call<XiaomaResponseBody<List<CouponCenterItem>>> getBuyCouponCenter(@Body BuyCouponCenterRequestBody buyCouponCenter);

    @POST("/app/v1/bus/activity/buyCouponDetail")
    Call<XiaomaResponseBody<CouponDetail>> getBuyCouponDetail(@Body BuyCouponDetailRequestBody requestBody);

    @POST("/app/v1/bus/activity/buyCoupon")
    Call<XiaomaResponseBody<BuyCouponResponse>> buyCoupon(@Body BuyCouponRequestBody buyCouponRequestBody);

    @POST("/app/v2/activity/activityDetail")
    Call<XiaomaResponseBody<CouponBuyDetailResponse>> getCouponBuyDetail(@Body CouponBuyDetailRequestBody buyCouponRequestBody);

    @POST("/app/v2/activity/orderDetail")
    Call<XiaomaResponseBody<ActivityOrderDetailsResponse>> getCouponOrderDetail(@Body CouponOrderDetailRequestBody body);

    /**
     * Declared with the raw XiaomaResponseBody type, so no payload class is bound. Callers receive
     * the envelope without a typed data field.
     */
    @POST("/app/v2/activity/purchaseActivity")
    Call<XiaomaResponseBody> purchaseCoupon(@Body CouponPayRequestBody couponPayRequestBody);

    /**
     * Also returns the raw envelope, like purchaseCoupon. Only the request type differs.
     */
    @POST("/app/v2/activity/repayment")
    Call<XiaomaResponseBody> repayCoupon(@Body CouponRePayRequestBody couponRePayRequestBody);

    /**
     * Takes CreateQRCodeCheckRequestBody, the same request type that both riding-rights checks
     * below reuse.
     */
    @POST("/app/v1/bus/activity/createQRCodeCheck")
    Call<XiaomaResponseBody<CreateQRCodeCheckResponse>> createQrCodeCheck(@Body CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody);

    /**
     * Raw envelope again. The result carries no typed payload for the caller.
     */
    @POST("/app/v1/bus/activity/payCallBack")
    Call<XiaomaResponseBody> payCallBack(@Body PayCallBackRequestBody payCallBackRequestBody);

    @POST("/app/v1/bus/activity/getSalePriceList")
    Call<XiaomaResponseBody<List<CouponPayChannelListItem>>> getSalePriceList(@Body SalePriceListRequestBody salePriceListRequestBody);

    @POST("/app/v2/activity/marketVersion")
    Call<XiaomaResponseBody<MarketVersionResopnse>> getMarketVersion(@Body CommonRequestBody commonRequestBody);

    /**
     * Without a leading slash, Retrofit resolves this path relative to the base URL's path instead
     * of the host root. The two forms only hit the same endpoint when the base URL has no path
     * segment. The answer here is a single Boolean.
     */
    @POST("app/v2/activity/ridingRights")
    Call<XiaomaResponseBody<Boolean>> checkRidingRights(@Body CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody);

    /**
     * Same request as checkRidingRights, but the answer comes back as a structured
     * RidingRightsResponse instead of a bare Boolean.
     */
    @POST("app/v2/activity/ridingRightsV2")
    Call<XiaomaResponseBody<RidingRightsResponse>> checkRidingRightsV2(@Body CreateQRCodeCheckRequestBody createQRCodeCheckRequestBody);
}
