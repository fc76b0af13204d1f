/*
 * Wraps the card and coupon endpoints of CouponCardService. Each method builds a request body from
 * its arguments, takes the shared proxy from ApiServices and enqueues the call with the caller's
 * listener, so results arrive asynchronously and no method returns data. Apart from the lazily
 * created singleton, nothing is kept between calls.
 */
package com.fenvolin.busride.launcher.net;

import android.content.Context;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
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

public class CouponCardApi {

    private static CouponCardApi instance = null;

    /**
     * Lazily creates the single instance, checking again inside the class lock so two threads
     * racing on first use still build only one.
     */
    public static CouponCardApi getInstance() {
        if (instance == null) {
            synchronized (CouponCardApi.class) {
                if (instance == null) {
                    instance = new CouponCardApi();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a CardListRequest with no fields set by this method, so the server sees only the
     * defaults that class carries.
     */
    public void getCardList(Context context, XiaomaResponseListener<List<CardInfoItem>> listener) {
        CardListRequest requestBody = new CardListRequest();
        Call<XiaomaResponseBody<List<CardInfoItem>>> call = ApiServices.getInstance().getCouponCardService().postCardList(requestBody);
        call.enqueue(listener);
    }

    /**
     * Only the app key is placed in the body before it is posted to the new card type list
     * endpoint.
     */
    public void getCardTypeList(Context context, String appKey, String cityCode, XiaomaResponseListener<List<CardInfoItem>> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        requestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<List<CardInfoItem>>> call = ApiServices.getInstance().getCouponCardService().postNewCardTypeList(requestBody);
        call.enqueue(listener);
    }

    /**
     * The argument order is size then page, but page becomes the body's current field:
     * getCouponList(20, 3, l) sends current=3 and size=20. The status is fixed at the string "1",
     * as in the two paged calls below.
     */
    public void getCouponList(int size, int page, XiaomaResponseListener<CouponListNewResponse> listener) {
        PagingParams requestBody = new PagingParams();
        requestBody.setCurrent(page);
        requestBody.setSize(size);
        requestBody.setCouponStatus("1");
        Call<XiaomaResponseBody<CouponListNewResponse>> call = ApiServices.getInstance().getCouponCardService().postCouponList(requestBody);
        call.enqueue(listener);
    }

    /**
     * Builds the same paging body as getCouponList, but posts it to the card list endpoint and
     * parses the result as SpecialCardListNewResponse.
     */
    public void getSpecialCardList(int size, int page, XiaomaResponseListener<SpecialCardListNewResponse> listener) {
        PagingParams requestBody = new PagingParams();
        requestBody.setCurrent(page);
        requestBody.setSize(size);
        requestBody.setCouponStatus("1");
        Call<XiaomaResponseBody<SpecialCardListNewResponse>> call = ApiServices.getInstance().getCouponCardService().postSpecialCardList(requestBody);
        call.enqueue(listener);
    }

    /**
     * Builds the same paging body again for the merchant coupon list endpoint. Only the endpoint
     * and the response type differ from the two methods above.
     */
    public void getBusinessCouponList(int size, int page, XiaomaResponseListener<BusinessCouponList> listener) {
        PagingParams requestBody = new PagingParams();
        requestBody.setCurrent(page);
        requestBody.setSize(size);
        requestBody.setCouponStatus("1");
        Call<XiaomaResponseBody<BusinessCouponList>> call = ApiServices.getInstance().getCouponCardService().postMerchantCouponList(requestBody);
        call.enqueue(listener);
    }

    /**
     * Wraps the redemption code in a CouponRequestBody. The listener receives a Boolean payload
     * inside the response wrapper.
     */
    public void exchangeCoupon(String code, XiaomaResponseListener<Boolean> listener) {
        CouponRequestBody requestBody = new CouponRequestBody(code);
        Call<XiaomaResponseBody<Boolean>> call = ApiServices.getInstance().getCouponCardService().postExchangeCoupon(requestBody);
        call.enqueue(listener);
    }

    /**
     * Posts only the app key to the self card open endpoint.
     */
    public void getSelfCardOpenInfo(String appKey, XiaomaResponseListener<SelfCardOpenResponse> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        requestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<SelfCardOpenResponse>> call = ApiServices.getInstance().getCouponCardService().postSelfCardOpen(requestBody);
        call.enqueue(listener);
    }

    /**
     * The key goes into the goldCardAppKey field of a dedicated request type, not into
     * CommonRequestBody's app key, and the answer comes back as a Boolean.
     */
    public void checkGoldenInvalid(String goldCardAppKey, XiaomaResponseListener<Boolean> listener) {
        JudgeGoldenInvalidRequest requestBody = new JudgeGoldenInvalidRequest();
        requestBody.setGoldCardAppKey(goldCardAppKey);
        Call<XiaomaResponseBody<Boolean>> call = ApiServices.getInstance().getCouponCardService().postCheckGoldStatus(requestBody);
        call.enqueue(listener);
    }

}
