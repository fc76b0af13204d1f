/*
 * Wraps LauncherService for the launcher's home content. Each method fills a request body, takes
 * the shared proxy from ApiServices and enqueues the call with the caller's listener, so every
 * result comes back asynchronously. App keys come from an explicit argument, from the city stored
 * by LauncherPrefs, or from PageRouter.getAppKey. Some calls also fix values in the body: the hot
 * event and coupon banner calls set a model code, and the activity lists fix the page size at 10.
 */
package com.fenvolin.busride.launcher.net;

import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.CommonRequestBody;
import com.fenvolin.busride.common.api.bean.XiaomaResponseBody;
import com.fenvolin.busride.common.api.net.GetYunQingAdConfig;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.constants.ChannelConstants;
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
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class LauncherApi {

    private static LauncherApi instance = null;

    /**
     * Lazily creates the only instance, checking again under the class lock so concurrent first
     * calls build just one.
     */
    public static LauncherApi getInstance() {
        if (instance == null) {
            synchronized (LauncherApi.class) {
                if (instance == null) {
                    instance = new LauncherApi();
                }
            }
        }
        return instance;
    }

    /**
     * Sends both the app key and the city code in the body.
     */
    public void getServiceConfig(Context context, String appKey, String cityCode, XiaomaResponseListener<ServiceConfigResponse> listener) {
        ServiceConfigRequest requestBody = new ServiceConfigRequest();
        requestBody.setAppKey(appKey);
        requestBody.setCityCode(cityCode);
        Call<XiaomaResponseBody<ServiceConfigResponse>> call = ApiServices.getInstance().getLauncherService().postServiceConfig(requestBody);
        call.enqueue(listener);
    }

    /**
     * Posts an empty CommonRequestBody, so this method sets no app key on the city list request.
     */
    public void getCityList(Context context, XiaomaResponseListener<List<CityInfo>> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        Call<XiaomaResponseBody<List<CityInfo>>> call = ApiServices.getInstance().getLauncherService().postBusQueryCityList(requestBody);
        call.enqueue(listener);
    }

    /**
     * The cityId argument is sent as the body's app key, not as a separate city field.
     */
    public void getMessageList(Context context, String cityId, XiaomaResponseListener<List<String>> listener) {
        MessageListRequest requestBody = new MessageListRequest();
        requestBody.setAppKey(cityId);
        Call<XiaomaResponseBody<List<String>>> call = ApiServices.getInstance().getLauncherService().postMessageList(requestBody);
        call.enqueue(listener);
    }

    /**
     * Only the template id is sent. The payload is a string-to-string map.
     */
    public void getActivityParams(Context context, String templateId, XiaomaResponseListener<HashMap<String, String>> listener) {
        GetActivityParamsRequest requestBody = new GetActivityParamsRequest();
        requestBody.setTemplateId(templateId);
        Call<XiaomaResponseBody<HashMap<String, String>>> call = ApiServices.getInstance().getLauncherService().postActivityParams(requestBody);
        call.enqueue(listener);
    }

    /**
     * The program type is always ChannelConstants.defaultChannelCode. updateTime is passed through
     * unchanged as a long, and cityId is sent as the app key.
     */
    public void getMessageCount(Context context, String cityId, long updateTime, XiaomaResponseListener<Integer> listener) {
        GetMessageCountRequestBody requestBody = new GetMessageCountRequestBody();
        requestBody.setProgramTypeId(ChannelConstants.defaultChannelCode);
        requestBody.setUpdateTime(updateTime);
        requestBody.setAppKey(cityId);
        Call<XiaomaResponseBody<Integer>> call = ApiServices.getInstance().getLauncherService().postMessageCount(requestBody);
        call.enqueue(listener);
    }

    /**
     * Like getMessageCount, this fixes the program type to the default channel code and sends
     * cityId as the app key. It also adds the page number and the city code.
     */
    public void getMessageCenterList(Context context, int page, String cityId, String cityCode, XiaomaResponseListener<List<MsgDetail>> listener) {
        GetMessageListRequestBody requestBody = new GetMessageListRequestBody();
        requestBody.setProgramTypeId(ChannelConstants.defaultChannelCode);
        requestBody.setPage(page);
        requestBody.setAppKey(cityId);
        requestBody.setCityCode(cityCode);
        Call<XiaomaResponseBody<List<MsgDetail>>> call = ApiServices.getInstance().getLauncherService().postMessageCenterList(requestBody);
        call.enqueue(listener);
    }

    //启动配置接口
    public void getConfigBlocks(Context context, XiaomaResponseListener<List<ConfigBlock>> listener) {
        // Posts an empty body to the open ad info endpoint and parses the result as a list of
        // ConfigBlock.
        CommonRequestBody requestBody = new CommonRequestBody();
        Call<XiaomaResponseBody<List<ConfigBlock>>> call = ApiServices.getInstance().getLauncherService().postOpenAdInfo(requestBody);
        call.enqueue(listener);
    }

    public void getHuYuNews(Context context, XiaomaResponseListener<HuYuNewsViewData> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        // The app key is read from the city saved in LauncherPrefs. When no city is stored, the
        // request goes out without this method setting one.
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        if (cityInfo != null) {
            requestBody.setAppKey(cityInfo.getAppKey());
        }
        Call<XiaomaResponseBody<HuYuNewsViewData>> call = ApiServices.getInstance().getLauncherService().postMessageFlow(requestBody);
        call.enqueue(listener);
    }

    public void getBenefitConfig(String appKey, XiaomaResponseListener<BenefitConfigResponse> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Posts only the supplied app key to the welfare info endpoint.
        requestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<BenefitConfigResponse>> call = ApiServices.getInstance().getLauncherService().postWelfareInfo(requestBody);
        call.enqueue(listener);
    }

    /**
     * Takes the app key from the stored city through the application context, so no Context
     * argument is needed. The page goes into pageNum.
     */
    public void getHotEventBlocksMode23(int page, XiaomaResponseListener<List<ConfigBlock>> listener) {
        HotEventRequestBody requestBody = new HotEventRequestBody();
        requestBody.setPageNum(page);
        requestBody.setModelCode("MODE23");
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(appContext);
        if (cityInfo != null) {
            requestBody.setAppKey(cityInfo.getAppKey());
        }
        Call<XiaomaResponseBody<List<ConfigBlock>>> call = ApiServices.getInstance().getLauncherService().postHotEventBlocks(requestBody);
        call.enqueue(listener);
    }

    /**
     * Identical to getHotEventBlocksMode23 except for the model code MODE42. Both post to the same
     * welfare page endpoint.
     */
    public void getHotEventBlocksMode42(int page, XiaomaResponseListener<List<ConfigBlock>> listener) {
        HotEventRequestBody requestBody = new HotEventRequestBody();
        requestBody.setPageNum(page);
        requestBody.setModelCode("MODE42");
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        CityInfo cityInfo = LauncherPrefs.getCityInfo(appContext);
        if (cityInfo != null) {
            requestBody.setAppKey(cityInfo.getAppKey());
        }
        Call<XiaomaResponseBody<List<ConfigBlock>>> call = ApiServices.getInstance().getLauncherService().postHotEventBlocks(requestBody);
        call.enqueue(listener);
    }

    public void getThirdAdConfig(String appKey, XiaomaResponseListener<GetYunQingAdConfig> listener) {
        Context appContext = LauncherApplicationAgent.getInstance().getApplicationContext();
        CommonRequestBody requestBody = new CommonRequestBody();
        requestBody.setAppKey(appKey);
        // Posts the app key to the third ad config endpoint. The payload type GetYunQingAdConfig
        // comes from the common API package.
        Call<XiaomaResponseBody<GetYunQingAdConfig>> call = ApiServices.getInstance().getLauncherService().postThirdAdConfig(requestBody);
        call.enqueue(listener);
    }

    /**
     * type is sent as given, and lastModifyTime becomes the body's modifyDate string without being
     * parsed.
     */
    public void getNewInfoShow(String appKey, int type, String lastModifyTime, XiaomaResponseListener<NewInfoShowResponse> listener) {
        NewInfoShowRequestBody requestBody = new NewInfoShowRequestBody();
        requestBody.setType(type);
        requestBody.setAppKey(appKey);
        requestBody.setModifyDate(lastModifyTime);
        Call<XiaomaResponseBody<NewInfoShowResponse>> call = ApiServices.getInstance().getLauncherService().postNewInfoShow(requestBody);
        call.enqueue(listener);
    }

    /**
     * The page size is fixed at 10, so getBenefitsActivities(3, key, l) asks for current=3 and
     * size=10. Callers page by changing only the page argument.
     */
    public void getBenefitsActivities(int page, String appKey, XiaomaResponseListener<BenefitsActivityResponse> listener) {
        BenefitsActivityRequestBody requestBody = new BenefitsActivityRequestBody();
        requestBody.setCurrent(page);
        requestBody.setSize(10);
        requestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<BenefitsActivityResponse>> call = ApiServices.getInstance().getLauncherService().postNewBenefitsActivities(requestBody);
        call.enqueue(listener);
    }

    /**
     * Uses the same paging as getBenefitsActivities, but with its own request type and the
     * activity list endpoint.
     */
    public void getCouponActivities(int page, String appKey, XiaomaResponseListener<CouponActivityResponse> listener) {
        CouponActivityRequestBody requestBody = new CouponActivityRequestBody();
        requestBody.setCurrent(page);
        requestBody.setSize(10);
        requestBody.setAppKey(appKey);
        Call<XiaomaResponseBody<CouponActivityResponse>> call = ApiServices.getInstance().getLauncherService().postCouponActivities(requestBody);
        call.enqueue(listener);
    }

    /**
     * Banners are fetched through the generic message list endpoint with model code MODE70. A null
     * appKey skips the setter and leaves the field at its default.
     */
    public void getCouponBanners(String appKey, XiaomaResponseListener<List<CouponBannerData>> listener) {
        CouponBannerReq bannerReq = new CouponBannerReq();
        bannerReq.setModelCode("MODE70");
        if (appKey != null) bannerReq.setAppKey(appKey);
        Call<XiaomaResponseBody<List<CouponBannerData>>> call = ApiServices.getInstance().getLauncherService().postCommonMessageList(bannerReq);
        call.enqueue(listener);
    }

    public void getMainPopUpAds(Context context, XiaomaResponseListener<List<MainPopUpAdData>> listener) {
        CommonRequestBody requestBody = new CommonRequestBody();
        // The app key here comes from PageRouter.getAppKey, not from a parameter.
        requestBody.setAppKey(PageRouter.getAppKey(context));
        // The result is a list of MainPopUpAdData from the pop-up ads endpoint.
        Call<XiaomaResponseBody<List<MainPopUpAdData>>> call = ApiServices.getInstance().getLauncherService().postPopUpAds(requestBody);
        call.enqueue(listener);
    }
}
