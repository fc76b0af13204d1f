/*
 * Loads native ads for one placement and hands them to an AdViewNativeListener, filling the
 * requested count from several sources in turn. requestAd starts a timeout and fetches a config
 * through ConfigHelper. It wraps any ad infos returned directly with packageObject, then fills the
 * shortfall first from SDK rations (rolling over on failure) and finally through doS2sNative. The
 * shared isResultReturn flag lets exactly one final onAdDisplay or onAdFailed reach the caller,
 * from whichever success path, failure path or timer gets there first. Each wrapped YdNativePojo
 * reports exposure and clicks, and routes clicks by ac_type through wakeupApp, wakeupMiniProgram,
 * a download, a launcher or an H5 page.
 */
package com.yd.base.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.activity.HDLaunchManager;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ConfigHelper;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.helper.CommClickHelper;
import com.yd.common.helper.CommReportHelper;
import com.yd.common.helper.ViewVisibleHelper;
import com.yd.common.listener.ApiListener;
import com.yd.common.listener.VisibilityListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.pojo.AdRation;
import com.yd.common.pojo.Ration;
import com.yd.common.pojo.YdNativePojo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.http.HttpCallbackStringListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告管理类
 */

public class AdViewNativeManager extends AdViewManager {

    /**
     * Collects ads from every source for the current request; requestAd recreates it, so its size
     * counts only ads gathered for this call.
     */
    private List<YdNativePojo> resultList;
    /**
     * Timer pair for the request timeout; cancelScreenHandler removes the pending runnable and
     * nulls both, so a later cancel is a no-op.
     */
    private Handler timeoutHandler;
    private Runnable screenRunnable;
    /**
     * Created lazily on the first automatic-exposure bind and shared by every ad this manager
     * wraps.
     */
    private ViewVisibleHelper viewVisibleHelper;
    /**
     * 定义要拉取的广告数量
     */
    public int adCount;

    /**
     * A 0 here is replaced by 690 x 388 before the config request.
     */
    public int width;
    public int height;

    /**
     * When true, bindViewGroup registers no visibility tracking, so exposure is reported only if
     * the caller invokes reportDisplay itself.
     */
    public boolean isManualReport;
    /**
     * Number of ads still missing after each source answers; copied into adCount before each
     * backfill request.
     */
    private int lackCount;


    /**
     * timeout is in seconds; count below 1 means the config's own adCount is used.
     */
    public void requestAd(WeakReference<Context> ref, String key, int count, int width, int height,  int timeout , final boolean isManualReport,
                          final AdViewNativeListener adViewAdInterface) {
        this.contextRef = ref;
        this.key = key;
        this.adCount = count;
        this.width = width;
        this.height = height;
        this.isManualReport = isManualReport;
        // Fresh list per call, so ads from an earlier request are never delivered again.
        resultList = new ArrayList<>();

        // Values under 3 fall back to 5 seconds, e.g. timeout 2 gives 5000 ms while timeout 4
        // gives 4000 ms.
        this.maxTimeoutMs = timeout < 3 ? 5 * 1000 : timeout * 1000;

        // Removes a still-pending timer from an earlier call before the result flag is reset;
        // otherwise that old timer could fail this new request.
        cancelScreenHandler();
        isResultReturn = false;
        // new Handler() binds to the calling thread's Looper, so requestAd must be called on a
        // thread that has one, normally the main thread.
        timeoutHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                // If a result already went out, the timer only tidies up; otherwise it claims the
                // flag and reports failure, and every later callback returns early.
                if (!isResultReturn){
                    isResultReturn = true;
                    adViewAdInterface.onAdFailed(new YdError(7423,"拉取原生广告时间超时"));
                    if (adViewAdapter!=null){
                        adViewAdapter.requestTimeout();
                    }

                }else {
                    cancelScreenHandler();
                }

            }
        };
        timeoutHandler.postDelayed(screenRunnable,maxTimeoutMs);


        // Final fallback source: whatever the S2S request yields is merged with the ads already
        // collected, and any partial result is delivered instead of an error.
        final AdViewNativeListener s2sNativeListener =  new AdViewNativeListener() {
            @Override
            public void onAdDisplay(List<YdNativePojo> list) {
                // The flag is set only when there are ads to deliver. If nothing was collected,
                // the timeout reports the failure.
                if (isResultReturn){
                    return;
                }
                if (list!=null&&list.size()>0){
                    resultList.addAll(list);
                }
                if (resultList.size()>0){
                    isResultReturn = true;
                    if (adViewAdInterface!=null){
                        adViewAdInterface.onAdDisplay(resultList);
                    }

                }
            }

            @Override
            public void onAdFailed(YdError ydError) {
                if (isResultReturn){
                    return;
                }
                isResultReturn = true;
                if (adViewAdInterface!=null){
                    // Ads gathered earlier still win over the S2S error, e.g. 1 config ad plus an
                    // S2S failure gives onAdDisplay with that one ad.
                    if (resultList!=null&&resultList.size()>0){
                        adViewAdInterface.onAdDisplay(resultList);
                    }else {
                        adViewAdInterface.onAdFailed(ydError);
                    }

                }


            }

            // Clicks are forwarded whether or not a result has been delivered.
            @Override
            public void onAdClick(int position, String url) {
                if (adViewAdInterface!=null){
                    adViewAdInterface.onAdClick(position,url);
                }
            }
        };

        if (this.width==0){
            this.width = 690;
        }
        if (this.height==0){
            this.height = 388;
        }



        // Uses the defaulted size so the config request never carries a 0 width or height.
        ConfigHelper.getInstance().requestConfig(key, this.width, this.height,this.adCount, new ApiListener() {
            @Override
            public void onSuccess(AdRation ration) {
                if (isResultReturn){
                    return;
                }
                // A null ration triggers no callback, so the caller hears nothing until the
                // timeout fires.
                if (ration!=null){
                    AdViewNativeManager.this.uuid = ration.uuid;
                    if (adCount <1){
                        adCount =  ration.adCount;
                    }
                    lackCount = adCount;
                    if (ration.adInfos!=null&&ration.adInfos.size()>0){
                        for (final AdInfoPoJo adInfo : ration.adInfos) {
                            // The list position becomes the click position passed to onAdClick for
                            // this ad.
                            int index = ration.adInfos.indexOf(adInfo);
                            resultList.add(packageObject(adInfo, index,adViewAdInterface));
                        }
                    }
                    // Example: adCount 3 and one ad info give lackCount 2, so adCount becomes 2
                    // for the next source.
                    lackCount = lackCount - resultList.size();
                    if (lackCount>0){
                        adCount = lackCount;
                        // Advertiser rations go first; without any, the S2S request is the only
                        // backfill.
                        if (ration.advertiser!=null&&ration.advertiser.size()>0){
                            requestSdkAd(getRation(ration.advertiser));
                        }else {
                            doS2sNative(s2sNativeListener);
                        }

                    }else{
                        isResultReturn = true;
                        if (adViewAdInterface!=null){
                            adViewAdInterface.onAdDisplay(resultList);
                        }
                    }
                }
            }

            // Asks one SDK ration for the missing ads and chains on to S2S or the next rollover
            // ration until the count is met or sources run out.
            private void requestSdkAd(Ration ration){
                requestNativeAd(ration, new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(List<YdNativePojo> list) {
                        if (isResultReturn){
                            return;
                        }
                        // Only ads returned by this SDK call reduce lackCount, e.g. lackCount 2
                        // and one SDK ad leaves 1 for the S2S request.
                        if (list!=null&&list.size()>0){
                            resultList.addAll(list);
                            // 只扣除本次新返回的数量
                            lackCount = lackCount - list.size();
                        }
                        if (lackCount>0){
                            adCount = lackCount;
                            doS2sNative(s2sNativeListener);
                        }else {
                            isResultReturn = true;
                            if (adViewAdInterface!=null){
                                adViewAdInterface.onAdDisplay(resultList);
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(YdError ydError) {
                        if (isResultReturn){
                            return;
                        }
                        // Tries the next ration from getRollover recursively; when it returns
                        // null, the still-missing count goes to S2S.
                        Ration ration =getRollover();
                        if (ration!=null){
                            requestSdkAd(ration);
                        }else {
                            adCount = lackCount;
                            doS2sNative(s2sNativeListener);
                        }

                    }

                    @Override
                    public void onAdClick(int position, String url) {
                        if (adViewAdInterface!=null){
                            adViewAdInterface.onAdClick(position,url);
                        }
                    }
                });
            }

            // Config failure ends the request at once with the error code, before any ad source is
            // tried.
            @Override
            public void onFailed(String code) {
                if (isResultReturn){
                    return;
                }
                isResultReturn = true;
                if (adViewAdInterface != null) {
                    adViewAdInterface.onAdFailed(new YdError(code));
                }
            }
        });
    }

    /**
     * Stops the timeout so it cannot fire into a torn-down caller, and releases collected ads and
     * view tracking.
     */
    @Override
    public void destroy() {
        super.destroy();
        cancelScreenHandler();
        if (resultList!=null){
            resultList.clear();
        }
        if (viewVisibleHelper!=null){
            viewVisibleHelper.destroy();
        }
    }

    /**
     * 注销定时器
     */
    private void cancelScreenHandler(){
        if (screenRunnable!=null){
            if (timeoutHandler!=null){
                timeoutHandler.removeCallbacks(screenRunnable);
                timeoutHandler = null;
            }
            screenRunnable = null;
        }
    }

    /**
     * Wraps one ad info as a YdNativePojo whose binding and click methods report through
     * CommReportHelper and notify adViewAdInterface, with index as the click position.
     */
    private YdNativePojo packageObject(final AdInfoPoJo adInfo,final int index,final AdViewNativeListener adViewAdInterface){


        YdNativePojo nativeObject = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup layout) {
                // Automatic exposure: the shared helper calls reportDisplay once the layout
                // becomes visible.
                if (!isManualReport){
                    if (viewVisibleHelper==null){
                        viewVisibleHelper = new ViewVisibleHelper();
                    }
                    viewVisibleHelper.registerView(layout, new VisibilityListener() {

                        @Override
                        public void exposure() {
                            reportDisplay();
                        }
                    });
                }

            }

            @Override
            public void bindClickViews(List<View> viewList) {
                // Each view gets its own listener. A click rejected by CommonUtil.isValidClick, or
                // made with no listener, does nothing, not even a click report.
                for (View view : viewList) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (CommonUtil.isValidClick()){
                                if (adViewAdInterface!=null){
                                    adViewAdInterface.onAdClick(index,"");
                                    // getX and getY are relative to the view's parent, while
                                    // getLocationOnScreen fills absolute screen coordinates; both
                                    // pairs are stored on adInfo before reportClick sends it.
                                    adInfo.r_pos_x = v.getX();
                                    adInfo.r_pos_y = v.getY();
                                    int[] location = new int[2];
                                    v.getLocationOnScreen(location);
                                    adInfo.a_pos_x = location[0];
                                    adInfo.a_pos_y = location[1];
                                    CommReportHelper.getInstance().reportClick(adInfo);
                                    // ac_type "7" opens a mini program, "6" a deep link and "1"
                                    // starts the APK download, as in clickAD. Any unmatched type
                                    // opens click_url in YdH5Activity.
                                    if (adInfo.ac_type.equals("7")){
                                        wakeupMiniProgram(contextRef.get(),adInfo);
                                    }else if(adInfo.ac_type.equals("6")){
                                        wakeupApp(contextRef.get(),adInfo);
                                    }else if(adInfo.ac_type.equals("1")){
                                        Toast.makeText(contextRef.get(), "开始下载...", Toast.LENGTH_SHORT).show();
                                        CommClickHelper.getInstance().downloadAPK(contextRef.get(), adInfo, adInfo.click_url);
                                    }else if (acType.equals("8")){
                                        try {
                                            // Class.forName throws ClassNotFoundException rather
                                            // than returning null when the launcher class is
                                            // absent, and that exception is swallowed. The launch
                                            // also needs a non-empty channelId and vuid and an
                                            // Activity context.
                                            if (Class.forName("com.yd.activity.HDLaunchManager")!=null&&!TextUtils.isEmpty(CommonUtil.channelId)&&
                                                    !TextUtils.isEmpty(CommonUtil.vuid)){
                                                if (contextRef.get() instanceof Activity)
                                                    new HDLaunchManager.Builder().setMarker(key).build().launchBus((Activity) contextRef.get(), CommonUtil.channelId, CommonUtil.vuid);
                                            }
                                        } catch (ClassNotFoundException e) {}
                                    }else if (acType.equals("9")){
                                        try {
                                            if (Class.forName("com.yd.activity.HDLaunchManager")!=null&&!TextUtils.isEmpty(CommonUtil.channelId)&&
                                                    !TextUtils.isEmpty(CommonUtil.vuid)){
                                                if (contextRef.get() instanceof Activity)
                                                    new HDLaunchManager.Builder().setMarker(key).build().launchMoney((Activity) contextRef.get(), CommonUtil.channelId, CommonUtil.vuid);
                                            }
                                        } catch (ClassNotFoundException e) {
                                        }
                                    }else {
                                        YdH5Activity.launch(contextRef.get(),adInfo.click_url);
                                    }

                                }
                            }
                        }
                    });
                }

            }

            // Has an empty body; the caller renders the ad from the copied fields.
            @Override
            public void render() {

            }


            // Runs the same validity check, position capture, click report and ac_type dispatch as
            // the listeners set by bindClickViews, for a click the caller detects on one view.
            @Override
            public void clickAD(final View view) {
                if (CommonUtil.isValidClick()){
                    if (adViewAdInterface!=null){
                        adViewAdInterface.onAdClick(index,"");
                        adInfo.r_pos_x = view.getX();
                        adInfo.r_pos_y = view.getY();
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        adInfo.a_pos_x = location[0];
                        adInfo.a_pos_y = location[1];
                        CommReportHelper.getInstance().reportClick(adInfo);
                        if (adInfo.ac_type.equals("7")){
                            wakeupMiniProgram(contextRef.get(),adInfo);
                        }else if(adInfo.ac_type.equals("6")){
                            wakeupApp(contextRef.get(),adInfo);
                        }else if(adInfo.ac_type.equals("1")){
                            Toast.makeText(contextRef.get(), "开始下载...", Toast.LENGTH_SHORT).show();
                            CommClickHelper.getInstance().downloadAPK(contextRef.get(), adInfo, adInfo.click_url);
                        }else if (acType.equals("8")){
                            try {
                                if (Class.forName("com.yd.activity.HDLaunchManager")!=null&&!TextUtils.isEmpty(CommonUtil.channelId)&&
                                        !TextUtils.isEmpty(CommonUtil.vuid)){
                                    if (contextRef.get() instanceof Activity)
                                        new HDLaunchManager.Builder().setMarker(key).build().launchBus((Activity) contextRef.get(), CommonUtil.channelId, CommonUtil.vuid);
                                }
                            } catch (ClassNotFoundException e) {}
                        }else if (acType.equals("9")){
                            try {
                                if (Class.forName("com.yd.activity.HDLaunchManager")!=null&&!TextUtils.isEmpty(CommonUtil.channelId)&&
                                        !TextUtils.isEmpty(CommonUtil.vuid)){
                                    if (contextRef.get() instanceof Activity)
                                        new HDLaunchManager.Builder().setMarker(key).build().launchMoney((Activity) contextRef.get(), CommonUtil.channelId, CommonUtil.vuid);
                                }
                            } catch (ClassNotFoundException e) {}
                        }else {
                            YdH5Activity.launch(contextRef.get(),adInfo.click_url);
                        }
                    }
                }
            }

            @Override
            public void reportDisplay() {
                // The per-object isReportExposure flag limits each ad to a single display report,
                // however often exposure fires or the caller invokes it.
                if (!isReportExposure){
                    isReportExposure =true;
                    CommReportHelper.getInstance().reportDisplay(adInfo);
                }
            }

            @Override
            public void manualReportClick(View view) {
                // A null view still sends the click report, just with whatever coordinates adInfo
                // already holds. Unlike clickAD, this neither notifies the listener nor opens
                // anything.
                if (view != null) {
                    adInfo.r_pos_x = view.getX();
                    adInfo.r_pos_y = view.getY();
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    adInfo.a_pos_x = location[0];
                    adInfo.a_pos_y = location[1];
                }
                CommReportHelper.getInstance().reportClick(adInfo);
            }
        };

        nativeObject.title = adInfo.title;
        nativeObject.desc =adInfo.description;
        nativeObject.iconUrl = adInfo.logo_icon;
        nativeObject.imgUrl = adInfo.img_url;
        // uuid comes from the config ration stored in onSuccess before wrapping.
        nativeObject.uuid = uuid;
        nativeObject.isReportExposure =false;
        nativeObject.appPage = adInfo.click_url;
        nativeObject.acType = adInfo.ac_type;
        // Comparing against the literal avoids a null ac_type throwing here; any value other than
        // "1" gets the details label.
        if ("1".equals(adInfo.ac_type)){
            nativeObject.btnText = "开始下载";
        }else {
            nativeObject.btnText = "查看详情";
        }

        return  nativeObject;
    }

    /**
     * Opens deep_url in whichever app handles it; an empty URL or any thrown exception (for
     * example no matching activity) falls back to the H5 page of click_url. The deep-link report
     * carries code 1 after a launch and 3 after a fallback.
     */
    private void wakeupApp(Context context ,AdInfoPoJo adInfo) {
        try{
            if (!TextUtils.isEmpty(adInfo.deep_url)){
                Intent db_intent = new Intent("android.intent.action.VIEW");
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an
                // Activity.
                db_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                db_intent.setData(Uri.parse(adInfo.deep_url));
                context.startActivity(db_intent);
                Toast.makeText(context,"正在启动",Toast.LENGTH_SHORT).show();
                CommReportHelper.getInstance().reportDeepLink(adInfo.deeplink_notice_urls,1);
            }else {
                YdH5Activity.launch(context,adInfo.click_url);
                CommReportHelper.getInstance().reportDeepLink(adInfo.deeplink_notice_urls,3);
            }
        }catch (Exception e){
            e.printStackTrace();
            YdH5Activity.launch(context,adInfo.click_url);
            CommReportHelper.getInstance().reportDeepLink(adInfo.deeplink_notice_urls,3);
        }
    }

    /**
     * Asks WeChat to open the mini program identified by miniProgramOriginId under wxAppId, then
     * sends a GET to click_url whose response is ignored. Any exception is only printed.
     */
    private void wakeupMiniProgram(Context context, final AdInfoPoJo adInfo){
        try{
            IWXAPI api = WXAPIFactory.createWXAPI(context, adInfo.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = adInfo.miniProgramOriginId;
            // The path is set only when it holds non-blank text; otherwise no path is set on the
            // request.
            if (!TextUtils.isEmpty(adInfo.miniPath)&&adInfo.miniPath.trim().length()>0){
                req.path = adInfo.miniPath;
            }
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
            AdHttpUtils.getInstance().doGet(adInfo.click_url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String data) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
