/*
 * Declares the launcher's POST endpoints as a Retrofit interface. ApiServices builds its proxy,
 * and LauncherApi calls each method with a prepared body. Every method returns an unstarted Call
 * whose payload is wrapped in XiaomaResponseBody, and nothing is sent until the caller enqueues or
 * executes it.
 */
package com.fenvolin.busride.launcher.net;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.launcher.model.couponrv.CouponBannerData;
import com.fenvolin.busride.launcher.model.homerv.HuYuNewsViewData;
import com.fenvolin.busride.launcher.net.model.BenefitConfigResponse;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityRequestBody;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.CouponActivityRequestBody;
import com.fenvolin.busride.launcher.net.model.CouponActivityResponse;
import com.fenvolin.busride.launcher.net.model.CouponBannerReq;
import com.fenvolin.busride.launcher.net.model.GetActivityParamsRequest;
import com.fenvolin.busride.launcher.net.model.GetMessageCountRequestBody;
import com.fenvolin.busride.launcher.net.model.GetMessageListRequestBody;
import com.fenvolin.busride.launcher.net.model.HotEventRequestBody;
import com.fenvolin.busride.launcher.net.model.MainPopUpAdData;
import com.fenvolin.busride.launcher.net.model.MessageListRequest;
import com.fenvolin.busride.launcher.net.model.MsgDetail;
import com.fenvolin.busride.launcher.net.model.NewInfoShowRequestBody;
import com.fenvolin.busride.launcher.net.model.NewInfoShowResponse;
import com.fenvolin.busride.launcher.net.model.ServiceConfigRequest;
import com.fenvolin.busride.launcher.net.model.ServiceConfigResponse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LauncherService {

    /**
     * Benefit activities and coupon activities use two list endpoints with separate request types.
     * LauncherApi pages both with current and a size of 10.
     */
    @POST("app/v2/activity/newList")
    Call<XiaomaResponseBody<BenefitsActivityResponse>> postNewBenefitsActivities(@Body BenefitsActivityRequestBody requestBody);

    /**
     * LauncherApi sends this with a CommonRequestBody that has no app key set.
     */
    @POST("app/v1/common/getBusQueryCityList")
    Call<XiaomaResponseBody<List<CityInfo>>> postBusQueryCityList(@Body CommonRequestBody requestBody);

    @POST("app/v2/activity/list")
    Call<XiaomaResponseBody<CouponActivityResponse>> postCouponActivities(@Body CouponActivityRequestBody requestBody);

    /**
     * Generic message list endpoint. Its response is typed as coupon banner data, and the shown
     * caller always sends model code MODE70.
     */
    @POST("app/v2/common/model/getCommonMessageList")
    Call<XiaomaResponseBody<List<CouponBannerData>>> postCommonMessageList(@Body CouponBannerReq requestBody);

    /**
     * Returns the parameters as a plain string map rather than as a dedicated type.
     */
    @POST("app/v1/bus/active/getActivtiyParams")
    Call<XiaomaResponseBody<HashMap<String, String>>> postActivityParams(@Body GetActivityParamsRequest requestBody);

    @POST("app/v1/common/getMessageCount")
    Call<XiaomaResponseBody<Integer>> postMessageCount(@Body GetMessageCountRequestBody requestBody);

    @POST("app/v1/common/getMessageCenterList")
    Call<XiaomaResponseBody<List<MsgDetail>>> postMessageCenterList(@Body GetMessageListRequestBody requestBody);

    /**
     * Both hot event variants in LauncherApi post here, told apart only by the model code in
     * HotEventRequestBody.
     */
    @POST("app/v1/bus/welfare/pageInfo")
    Call<XiaomaResponseBody<List<ConfigBlock>>> postHotEventBlocks(@Body HotEventRequestBody requestBody);

    @POST("app/v1/common/getMessageList")
    Call<XiaomaResponseBody<List<String>>> postMessageList(@Body MessageListRequest requestBody);

    /**
     * The leading slash resolves from the host root. This matches the relative paths only while
     * the base URL has no path of its own; the same holds for the pop-up ads endpoint below.
     */
    @POST("/app/v1/common/newInfoShow")
    Call<XiaomaResponseBody<NewInfoShowResponse>> postNewInfoShow(@Body NewInfoShowRequestBody requestBody);

    @POST("app/v2/common/getServiceConfig")
    Call<XiaomaResponseBody<ServiceConfigResponse>> postServiceConfig(@Body ServiceConfigRequest requestBody);

    /**
     * LauncherApi.getConfigBlocks calls this with an empty body.
     */
    @POST("app/v1/common/getOpenAdInfo")
    Call<XiaomaResponseBody<List<ConfigBlock>>> postOpenAdInfo(@Body CommonRequestBody requestBody);

    /**
     * The message flow response is parsed straight into HuYuNewsViewData, a view model type.
     */
    @POST("app/v1/bus/active/messageFlow")
    Call<XiaomaResponseBody<HuYuNewsViewData>> postMessageFlow(@Body CommonRequestBody requestBody);

    @POST("app/v1/bus/welfare/info")
    Call<XiaomaResponseBody<BenefitConfigResponse>> postWelfareInfo(@Body CommonRequestBody requestBody);

    @POST("app/v1/common/getThirdAdConfig")
    Call<XiaomaResponseBody<GetYunQingAdConfig>> postThirdAdConfig(@Body CommonRequestBody requestBody);

    @POST("/app/v2/common/getPopUpAds")
    Call<XiaomaResponseBody<List<MainPopUpAdData>>> postPopUpAds(@Body CommonRequestBody requestBody);

}
