/*
 * Declares the card and coupon POST endpoints as a Retrofit interface. ApiServices turns it into a
 * proxy, and CouponCardApi calls each method with a prepared body. Each method returns an
 * unstarted Call whose payload is wrapped in XiaomaResponseBody.
 */
package com.fenvolin.busride.launcher.net;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.launcher.model.couponrv.CouponRequestBody;
import com.fenvolin.busride.launcher.net.model.BusinessCouponList;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardListRequest;
import com.fenvolin.busride.launcher.net.model.CouponListNewResponse;
import com.fenvolin.busride.launcher.net.model.JudgeGoldenInvalidRequest;
import com.fenvolin.busride.launcher.net.model.SelfCardOpenResponse;
import com.fenvolin.busride.launcher.net.model.SpecialCardListNewResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CouponCardService {

    /**
     * Paths with a leading slash resolve from the host root, and paths without one resolve from
     * the base URL's path. While the base URL ends at the host root, both forms reach the same
     * address. If a path segment were added to the base URL, only the relative paths would pick it
     * up.
     */
    @POST("/app/v1/traffic/card/newCardTypeList")
    Call<XiaomaResponseBody<List<CardInfoItem>>> postNewCardTypeList(@Body CommonRequestBody requestBody);

    /**
     * The three paged list endpoints below all take PagingParams, so a field added there is sent
     * to each of them.
     */
    @POST("app/v2/coupon/couponList")
    Call<XiaomaResponseBody<CouponListNewResponse>> postCouponList(@Body PagingParams requestBody);

    @POST("app/v2/coupon/cardList")
    Call<XiaomaResponseBody<SpecialCardListNewResponse>> postSpecialCardList(@Body PagingParams requestBody);

    @POST("app/v2/coupon/merchartCoponList")
    Call<XiaomaResponseBody<BusinessCouponList>> postMerchantCouponList(@Body PagingParams requestBody);

    /**
     * Redemption returns only a Boolean and reuses the coupon request type from the model package.
     */
    @POST("app/v2/activity/exchange/coupon")
    Call<XiaomaResponseBody<Boolean>> postExchangeCoupon(@Body CouponRequestBody requestBody);

    @POST("/app/v1/traffic/card/cardList")
    Call<XiaomaResponseBody<List<CardInfoItem>>> postCardList(@Body CardListRequest requestBody);

    @POST("/app/v2/traffic/card/checkGoldStatus")
    Call<XiaomaResponseBody<Boolean>> postCheckGoldStatus(@Body JudgeGoldenInvalidRequest requestBody);

    @POST("/app/v1/traffic/card/selfCardOpen")
    Call<XiaomaResponseBody<SelfCardOpenResponse>> postSelfCardOpen(@Body CommonRequestBody requestBody);
}
