/*
 * Requests template ads for a key and delivers the collected views to one caller listener, racing
 * the request against a timeout. requestAd stores the request settings, wraps the caller listener,
 * posts a timeout runnable, then asks ConfigHelper for the key's configuration. On success it
 * works out how many ads are still lacking and either walks the advertiser rations through
 * requestTemplateAd, moving to getRollover after each failure, or goes straight to doS2sTemplate.
 * Views from every source pile up in resultViewList, and the shared isResultReturn and isTimeout
 * flags decide whether the timer reports and whether late results still reach the caller.
 * packageObject builds native items whose click handlers report the click and then branch on
 * ac_type to open a mini program, a deep link, a download or the H5 page.
 */
package com.yd.base.manager;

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
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.rest.ConfigHelper;
import com.yd.common.h5.YdH5Activity;
import com.yd.common.helper.CommClickHelper;
import com.yd.common.helper.CommReportHelper;
import com.yd.common.listener.ApiListener;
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
 * 广告请求管理器
 *
 */
public class AdViewTemplateManager extends AdViewManager {
    /**
     * Target ad count; a value below 1 is replaced by the configured adCount, and after a
     * shortfall it is overwritten with the remaining count before the next fetch.
     */
    public int adCount;//广告数量
    public int width;//广告宽
    public int height;//广告高
    public int layoutType;//布局类型
    /**
     * Set to adCount when the configuration arrives, then reduced by the size of resultViewList; a
     * positive value triggers another fetch.
     */
    private int lackCount;//尚缺的广告数量
    /**
     * Views gathered across all sources for the current request; recreated by each requestAd and
     * cleared by destroy, and this same list object is what the caller receives.
     */
    private List<View> resultViewList;
    /**
     * Wrapper built by initCallbackListener and registered through setAdListener under the key and
     * "_template"; it sets isResultReturn and withholds success and failure once the timeout has
     * fired.
     */
    private AdViewTemplateListener listener;
    /**
     * Set only by the timeout runnable; once true, every path skips onReceived and onAdFailed to
     * the caller, while clicks are still forwarded.
     */
    private boolean isTimeout;

    //超时器
    private Handler timeoutHandler;
    /**
     * Paired with timeoutHandler; cancelScreenHandler removes it and nulls both, so the next
     * requestAd builds a fresh timer.
     */
    private Runnable screenRunnable;
    //////////////////////////// 请求广告 ////////////////////////////

    public void requestAd(WeakReference<Context> contextRef, final String key, int adCount, int width, int height, int layoutType, final AdViewTemplateListener adViewAdInterface) {
        // 初始化
        this.contextRef = contextRef;
        this.key = key;
        this.adCount = adCount;
        this.width = width;
        this.height = height;
        this.layoutType = layoutType;

        // A new list and a cleared timeout flag on every call keep results from an earlier request
        // out of this one.
        resultViewList = new ArrayList<>();
        isTimeout = false;

        // Registers the wrapped listener for this key before the configuration request is issued.
        initCallbackListener(adViewAdInterface);

        // 开启超时器
        cancelScreenHandler();
        // Any timer left from a previous call was removed just above, so only one timeout is
        // pending per manager.
        timeoutHandler = new Handler();
        screenRunnable = new Runnable() {
            @Override
            public void run() {
                // If no result has arrived, the runnable marks the timeout so later results are
                // dropped, sends error 7423 to the caller, and lets the adapter record it;
                // otherwise it only removes itself.
                if (!isResultReturn) {
                    isTimeout = true;
                    if (adViewAdInterface != null) {
                        adViewAdInterface.onAdFailed(new YdError(7423, "拉取模板广告时间超时"));
                    }
                    // 记录超时
                    if (adViewAdapter != null) {
                        adViewAdapter.requestTimeout();
                    }
                } else {
                    cancelScreenHandler();
                }
            }
        };
        // maxTimeoutMs is inherited; this class never assigns it.
        timeoutHandler.postDelayed(screenRunnable, maxTimeoutMs);

        // Listener for the final server-template stage: anything collected earlier is still
        // delivered, so a failure here becomes onReceived when resultViewList is non-empty, e.g.
        // two SDK views plus a server failure gives the caller those two views.
        final AdViewTemplateListener s2sTemplateListener = new AdViewTemplateListener() {
            @Override
            public void onAdFailed(YdError errorCode) {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout){
                    if (resultViewList != null && resultViewList.size()>0){
                        adViewAdInterface.onReceived(resultViewList);
                    }else {
                        adViewAdInterface.onAdFailed(errorCode);
                    }
                }
            }

            @Override
            public void onReceived(List<View> viewList) {
                isResultReturn = true;
                if (viewList != null && viewList.size() > 0) {
                    resultViewList.addAll(viewList);
                }
                // The caller gets the whole accumulated list, not just viewList, and an empty
                // total is turned into a failure.
                if (adViewAdInterface != null && !isTimeout) {
                    if (resultViewList.size() > 0) {
                        adViewAdInterface.onReceived(resultViewList);
                    } else {
                        adViewAdInterface.onAdFailed(new YdError("未获取到模板广告"));
                    }
                }
            }

            @Override
            public void onAdClick(int position, String logUrl) {
                if (adViewAdInterface != null) {
                    adViewAdInterface.onAdClick(position, logUrl);
                }
            }
        };


        // 通过key请求配置
        ConfigHelper.getInstance().requestConfig(key, width, height, adCount, new ApiListener() {
            @Override
            public void onSuccess(AdRation adRation) {
                // A null adRation ends this callback without contacting the caller, leaving only
                // the timer to report.
                if (adRation != null) {
                    uuid = adRation.uuid;
                    // A caller count below 1 defers to the configuration, e.g. adCount 0 with
                    // adRation.adCount 3 makes 3 the target.
                    if (AdViewTemplateManager.this.adCount < 1) {
                        AdViewTemplateManager.this.adCount = adRation.adCount;
                    }

                    lackCount = AdViewTemplateManager.this.adCount;
                    if (adRation.adInfos != null && adRation.adInfos.size() > 0) {
                        // 有广告
                        for (AdInfoPoJo adInfoPoJo : adRation.adInfos) {
                        }
                    }

                    // With nothing collected yet, lackCount equals the target; a positive
                    // remainder narrows adCount to just the missing number before fetching more.
                    lackCount = lackCount - resultViewList.size();

                    // 广告数量不够，再拉取
                    if (lackCount > 0) {
                        AdViewTemplateManager.this.adCount = lackCount;

                        // Advertiser rations are tried first through the SDK chain; with none, the
                        // server template path is used directly.
                        if (adRation.advertiser != null && adRation.advertiser.size() > 0) {
                            requestSdkAd(getRation(adRation.advertiser));
                        } else {
                            // 调用模板广告
                            doS2sTemplate(s2sTemplateListener);
                        }
                    } else {
                        // 广告数量够了，直接返回广告
                        isResultReturn = true;
                        if (adViewAdInterface != null && !isTimeout) {
                            adViewAdInterface.onReceived(resultViewList);
                        }
                    }
                }
            }

            // Tries one ration through requestTemplateAd; each failure recurses with the next
            // ration from getRollover, and when none remains the lacking count is requested
            // through doS2sTemplate.
            private void requestSdkAd(Ration ration) {
                requestTemplateAd(ration, new AdViewTemplateListener() {
                    @Override
                    public void onAdFailed(YdError errorCode) {
                        Ration nextRation = getRollover();
                        if (nextRation != null) {
                            requestSdkAd(nextRation);
                        } else {
                            // adCount is reset to the lacking count so the server fallback asks
                            // only for what is still missing.
                            AdViewTemplateManager.this.adCount = lackCount;
                            // 广告轮询完毕
                            doS2sTemplate(s2sTemplateListener);
                        }
                    }

                    @Override
                    public void onReceived(List<View> viewList) {
                        isResultReturn = true;

                        if (viewList != null && viewList.size() > 0) {

                            resultViewList.addAll(viewList);
                        }

                        // Example: target 3 and the SDK returns 2 views, so lackCount becomes 1
                        // and doS2sTemplate is asked for 1 more; 3 or more views are delivered
                        // directly.
                        lackCount = lackCount - resultViewList.size();
                        // 广告数量不够，再拉取
                        if (lackCount > 0) {
                            AdViewTemplateManager.this.adCount = lackCount;
                            doS2sTemplate(s2sTemplateListener);
                        } else {
                            // 广告数量够了，直接返回广告
                            if (adViewAdInterface != null && !isTimeout) {
                                adViewAdInterface.onReceived(resultViewList);
                            }
                        }
                    }

                    @Override
                    public void onAdClick(int position, String logUrl) {
                        if (adViewAdInterface != null) {
                            adViewAdInterface.onAdClick(position, logUrl);
                        }
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                // A configuration failure ends the flow, passing the message to the caller as a
                // YdError.
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onAdFailed(new YdError(msg));
                }
            }
        });
    }

    @Override
    public void destroy() {
        // After the base cleanup the timer is stopped and the collected views are cleared; a list
        // the caller received by reference is emptied too.
        super.destroy();
        cancelScreenHandler();

        if (resultViewList != null) {
            resultViewList.clear();
        }
    }

    /**
     * This wrapper passes through only the views it is given, without merging them into
     * resultViewList.
     */
    private void initCallbackListener(final AdViewTemplateListener adViewAdInterface) {
        listener = new AdViewTemplateListener() {
            @Override
            public void onAdFailed(YdError errorCode) {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onAdFailed(errorCode);
                }
            }

            @Override
            public void onReceived(List<View> viewList) {
                isResultReturn = true;
                if (adViewAdInterface != null && !isTimeout) {
                    adViewAdInterface.onReceived(viewList);
                }
            }

            @Override
            public void onAdClick(int position, String logUrl) {
                if (adViewAdInterface != null) {
                    adViewAdInterface.onAdClick(position, logUrl);
                }
            }
        };
        setAdListener(key, "_template", listener);
    }

    /**
     * Does nothing when no runnable is pending; nulling both fields lets requestAd create a new
     * handler each time.
     */
    private void cancelScreenHandler() {
        if (screenRunnable != null) {
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacks(screenRunnable);
                timeoutHandler = null;
            }
            screenRunnable = null;
        }
    }

    /**
     * Wraps one AdInfoPoJo as a YdNativePojo; index is the position passed to onAdClick, and the
     * item carries the manager's current uuid.
     */
    private YdNativePojo packageObject(final AdInfoPoJo adInfo, final int index, final AdViewNativeListener adViewAdInterface){
        YdNativePojo nativeItem = new YdNativePojo() {
            @Override
            public void bindViewGroup(ViewGroup viewGroup) {

            }

            @Override
            public void bindClickViews(List<View> clickViews) {
                for (View view : clickViews) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks rejected by CommonUtil.isValidClick are ignored entirely,
                            // with no callback, report or navigation.
                            if (!CommonUtil.isValidClick()) {
                                return;
                            }

                            // 回调点击
                            if (adViewAdInterface != null) {
                                // The caller hears the click first with an empty log URL; the
                                // position relative to the parent and the absolute screen position
                                // are then stored on adInfo so reportClick sends them. With a null
                                // listener the click does nothing.
                                adViewAdInterface.onAdClick(index,"");

                                // 相对位置
                                adInfo.r_pos_x = v.getX();
                                adInfo.r_pos_y = v.getY();

                                // 点击位置
                                int location[] = new int[2];
                                v.getLocationOnScreen(location);
                                adInfo.a_pos_x = location[0];
                                adInfo.a_pos_y = location[1];

                                // 发送服务器上报点击
                                CommReportHelper.getInstance().reportClick(adInfo);

                                // 跳转小程序
                                if (adInfo.ac_type.equals("7")) {
                                    // ac_type "7" opens a WeChat mini program, "6" a deep link,
                                    // "1" an APK download with a toast, and anything else the H5
                                    // page at click_url; equals is called on ac_type, so it must
                                    // be non-null here.
                                    wakeupMiniProgram(contextRef.get(), adInfo);
                                } else if (adInfo.ac_type.equals("6")) {
                                    // 唤起应用
                                    wakeupApp(contextRef.get(), adInfo);
                                } else if (adInfo.ac_type.equals("1")) {
                                    // 开始下载下载
                                    Toast.makeText(contextRef.get(), "开始下载...", Toast.LENGTH_SHORT).show();
                                    CommClickHelper.getInstance().downloadAPK(contextRef.get(), adInfo, adInfo.click_url);
                                } else {
                                    YdH5Activity.launch(contextRef.get(), adInfo.click_url);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void render() {

            }

            @Override
            public void clickAD(View view) {
                if (!CommonUtil.isValidClick()) {
                    return;
                }

                // 回调点击
                if (adViewAdInterface != null) {
                    // Same flow as the bound click listeners, but for a single view the host
                    // passes in.
                    adViewAdInterface.onAdClick(index,"");

                    // 相对位置
                    adInfo.r_pos_x = view.getX();
                    adInfo.r_pos_y = view.getY();

                    // 点击位置
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    adInfo.a_pos_x = location[0];
                    adInfo.a_pos_y = location[1];

                    // 发送服务器上报点击
                    CommReportHelper.getInstance().reportClick(adInfo);

                    // 跳转小程序
                    if (adInfo.ac_type.equals("7")) {
                        wakeupMiniProgram(contextRef.get(), adInfo);
                    } else if (adInfo.ac_type.equals("6")) {
                        // 唤起应用
                        wakeupApp(contextRef.get(), adInfo);
                    } else if (adInfo.ac_type.equals("1")) {
                        // 开始下载下载
                        Toast.makeText(contextRef.get(), "开始下载...", Toast.LENGTH_SHORT).show();
                        CommClickHelper.getInstance().downloadAPK(contextRef.get(), adInfo, adInfo.click_url);
                    } else {
                        // 跳转浏览器
                        YdH5Activity.launch(contextRef.get(), adInfo.click_url);
                    }
                }
            }

            @Override
            public void reportDisplay() {
                // The flag limits the display report to one per item; packageObject starts it at
                // false.
                if (!isReportExposure) {
                    isReportExposure = true;
                    CommReportHelper.getInstance().reportDisplay(adInfo);
                }
            }

            @Override
            public void manualReportClick(View view) {
                // Reports even without a listener; a null view sends the report without updating
                // any coordinates.
                if(view != null) {
                    adInfo.r_pos_x = view.getX();
                    adInfo.r_pos_y = view.getY();

                    // 点击位置
                    int location[] = new int[2];
                    view.getLocationOnScreen(location);
                    adInfo.a_pos_x = location[0];
                    adInfo.a_pos_y = location[1];
                }
                // 发送服务器上报点击
                CommReportHelper.getInstance().reportClick(adInfo);
            }
        };
        nativeItem.title = adInfo.title;
        nativeItem.desc = adInfo.description;
        nativeItem.iconUrl = adInfo.logo_icon;
        nativeItem.imgUrl = adInfo.img_url;
        nativeItem.uuid = uuid;
        nativeItem.isReportExposure = false;

        nativeItem.appPage = adInfo.click_url;
        nativeItem.acType = adInfo.ac_type;
        // The button text follows ac_type, matching the download branch of the click handlers.
        if ("1".equals(adInfo.ac_type)) {
            nativeItem.btnText = "开始下载";
        } else {
            nativeItem.btnText = "查看详情";
        }

        return nativeItem;
    }// packageObject end

    /**
     * Starts an ACTION_VIEW activity in a new task for deep_url and reports code 1; an empty
     * deep_url, or any exception such as no activity handling the link, falls back to the H5 page
     * and reports code 3.
     */
    private void wakeupApp(Context context, AdInfoPoJo resultBean) {
        try {
            if (!TextUtils.isEmpty(resultBean.deep_url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(resultBean.deep_url));
                context.startActivity(intent);
                Toast.makeText(context, "正在启动", Toast.LENGTH_SHORT).show();

                // deep_link 类型上报
                CommReportHelper.getInstance().reportDeepLink(resultBean.deeplink_notice_urls, 1);
            } else {
                YdH5Activity.launch(context, resultBean.click_url);

                // deep_link 类型上报
                CommReportHelper.getInstance().reportDeepLink(resultBean.deeplink_notice_urls, 3);
            }
        } catch (Exception e) {
            e.printStackTrace();

            YdH5Activity.launch(context, resultBean.click_url);
            // deep_link 类型上报
            CommReportHelper.getInstance().reportDeepLink(resultBean.deeplink_notice_urls, 3);
        }
    }

    /**
     * Builds a WeChat open SDK launch request for the mini program's original id, sets the path
     * only when miniPath holds non-blank text, and sends it. A GET to click_url follows, with both
     * callbacks ignoring the result; any exception is only printed.
     */
    private void wakeupMiniProgram(Context context, final AdInfoPoJo resultBean) {
        try {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(context, resultBean.wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = resultBean.miniProgramOriginId; // 填小程序原始id
            if (!TextUtils.isEmpty(resultBean.miniPath)) {
                if (resultBean.miniPath.trim().length() > 0) {
                    req.path = resultBean.miniPath;      // 拉起小程序页面的可带参路径
                }
            }
            req.miniprogramType = 0;// 可选打开开发版，体验版和正式版
            wxapi.sendReq(req);

            AdHttpUtils.getInstance().doGet(resultBean.click_url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
