/*
 * Bridges calls from H5 pages into native behaviour. The Nebula container delivers events whose
 * action names are in the static list, and handleEvent sends each one to sharing, native-page
 * routing, back navigation or the status-bar height lookup. The same list drives both registration
 * in injectItself and the filter in onPrepare, so a new action must be added there and given a
 * branch in handleEvent. Each share path builds its share helper once, keeps it in a field and
 * reuses it, and both report success through the same analytics and task-score calls.
 */
package com.fenvolin.busride.launcher.h5;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.webview.APWebView;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.utils.ImageBase64Converter;
import com.fenvolin.busride.common.api.utils.ShareUtils;
import com.fenvolin.busride.common.api.utils.ShareUtilsNew;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 需要跟H5商定好交互规则，主要为event名，param名，回调结果名
 */
public class H5CommonPlugin extends H5SimplePlugin {

    //分享事件
    private static String OLD_TAKE_NEW_SHARE = "oldTakeNewShare";
    private static String SHOW_SHARE_ALERT = "showShareAlert";

    //跳转原生页面
    private static String JUMP_TO_NATIVE_PAGE = "jumpToNativePage";

    //返回
    private static String  BACK_CLICK= "backClick";

    private static String  GET_STATUS_BAR_HEIGHT= "getStatusBarHeight";

    /**
     * Single source of the action names this plugin accepts. It is filled once by the static block
     * and read by both onPrepare and injectItself.
     */
    private static List<String> list = new ArrayList<>();

    static {
        list.add(OLD_TAKE_NEW_SHARE);
        list.add(JUMP_TO_NATIVE_PAGE);
        list.add(BACK_CLICK);
        list.add(GET_STATUS_BAR_HEIGHT);
        // The order here only sets the array order passed at registration; dispatch in handleEvent
        // matches by name.
        list.add(SHOW_SHARE_ALERT);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        // The superclass call runs before the event list is set on the filter.
        super.onPrepare(filter);

        //设置拦截的事件名称
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(final H5Event event, H5BridgeContext context) {
        // Returning true marks the event as consumed for every listed action; any other action
        // goes to the superclass, whose answer is returned unchanged.
        boolean ret = true;
        if (TextUtils.equals(event.getAction(), OLD_TAKE_NEW_SHARE)) {
            oldTakeNewShare(event, context);
        } else if (TextUtils.equals(event.getAction(), SHOW_SHARE_ALERT)) {
            newShare(event, context);
        } else if (TextUtils.equals(event.getAction(), JUMP_TO_NATIVE_PAGE)) {
            // Each key is optional, so a block field is set only when its key is present. An empty
            // param still opens a block, just with none of these fields filled from the page.
            JSONObject param = event.getParam();
            ConfigBlock block = new ConfigBlock();
            if (param.containsKey("url")) {
                block.setDetailUrl(param.getString("url"));
            }
            if (param.containsKey("version")) {
                Integer version = param.getInteger("version");
                block.setNeedVersion(version);
            }
            if (param.containsKey("isLogin")) {
                Integer isLogin = param.getInteger("isLogin");
                block.setIsNeedLogin(isLogin);
            }
            if (param.containsKey("canShare")) {
                Integer canShare = param.getInteger("canShare");
                block.setShareFlag(canShare);
            }

            // The block is opened with the application context, not the event's activity.
            SchemeRouter.openBlock(LauncherApplicationAgent.getInstance().getApplicationContext(),block);
        } else if (TextUtils.equals(event.getAction(),BACK_CLICK)) {
            backClick(event);
        } else if (TextUtils.equals(event.getAction(),GET_STATUS_BAR_HEIGHT)) {
            getStatusBarHeight(event.getActivity(),context);
        } else {
            ret = super.handleEvent(event, context);
        }
        return ret;
    }

    private void getStatusBarHeight(Activity activity,H5BridgeContext context) {
        // getIdentifier returns 0 when the platform defines no such dimen. The guard then leaves
        // height at 0, so the page receives 0 instead of the call failing.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // The value is in raw pixels from getDimensionPixelSize, sent under the key
        // statusBarHeight.
        context.sendBridgeResult("statusBarHeight",height);
    }

    private void backClick(H5Event event) {
        APWebView apWebView = event.getH5page().getWebView();
        // Steps back through the web view's own history first. Only when there is no history does
        // it finish the hosting activity, so one call never does both.
        if (apWebView.canGoBack()) {
            apWebView.goBack();
        } else {
            event.getActivity().finish();
        }
    }

    //登录后打开乘车码页面
    private void goToTakeBusCodeActivity(final H5Event event) {
        PageRouter.checkLogin(event.getActivity(), new LoginCallBack() {
            @Override
            public void onLoggedIn() {
                Bundle bundle = new Bundle();
                bundle.putString("page", "code_activity");
                PageRouter.startMicroApp("300000010", bundle);
            }
        });
    }

    private ShareUtils mShare;
    private ShareUtilsNew mShareNew;

    private void oldTakeNewShare(final H5Event event, H5BridgeContext context) {
        final Context appContext = event.getActivity().getApplicationContext();

        final ShareBean shareBean = new ShareBean();

        JSONObject param = event.getParam();

        // Unlike newShare, all four fields are read without checking for their keys. The URL is
        // rebuilt with user parameters by getShareUrl.
        shareBean.setShareUrl(getShareUrl(param,appContext));
        shareBean.setTitle(param.getString("shareTitle"));
        shareBean.setContent(param.getString("shareSubtitle"));
        shareBean.setShareIcon(param.getString("shareImage"));

        // The helper is built once per plugin instance and reused. Its listener keeps the event
        // and appContext captured on the first call, and later calls only pass a new ShareBean.
        if (mShare == null) {
            mShare = new ShareUtils(event.getActivity(), new ShareService.ShareActionListener() {

                @Override
                public void onComplete(int shareType) {
                    // Analytics and the task score report run on whichever thread calls
                    // onComplete; only the toast is posted to the UI thread.
                    addShareAnalytics(shareType);

                    if (event != null && event.getActivity() != null) {
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showShortToast(appContext, "分享成功");
                            }
                        });
                    }

                    TaskUtils.scoreReportByTaskShare();
                }

                @Override
                public void onException(int shareType, final ShareException exception) {
                    if (event != null && event.getActivity() != null) {
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A fixed failure text is shown when no exception object is
                                // supplied, otherwise the exception's message.
                                ToastHelper.showShortToast(appContext, (exception == null ? "分享失败" : exception.getMessage()));
                            }
                        });
                    }
                }

            }, null);
        }

        mShare.share(shareBean);
    }

    private void newShare(final H5Event event, H5BridgeContext context) {
        final Context appContext = event.getActivity().getApplicationContext();

        final ShareBean shareBean = new ShareBean();
        final JSONObject param = event.getParam();


        //分享图片数据
        if (param.containsKey("shareImageData")) {
            // The image flag is set at once, and the decoded file reaches the helper afterwards
            // through updateImage. So share below is called with the flag set, without waiting for
            // the decode thread.
            shareBean.setImage(true);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String base64Str = param.getString("shareImageData");
                    File file = null;
                    // Drops everything up to and including the first comma, such as a data-URL
                    // header. For "data:image/png;base64,AAAA" the prefix has length 21, so
                    // decoding starts at index 22 with "AAAA".
                    if (base64Str.contains(",")) {
                        file = ImageBase64Converter.convertBase64ToFile(base64Str.substring(
                                base64Str.substring(0, base64Str.indexOf(",")).length() + 1,
                                base64Str.length()),
                                Environment.getExternalStorageDirectory().getAbsolutePath() + "/shareImages",
                                System.currentTimeMillis() + ".jpg");
                    } else {
                        // Without a comma the whole string is decoded. Both branches write a file
                        // named with the current millisecond time into the shareImages folder
                        // under external storage.
                        file = ImageBase64Converter.convertBase64ToFile(base64Str,
                                Environment.getExternalStorageDirectory().getAbsolutePath() + "/shareImages",
                                System.currentTimeMillis() + ".jpg");
                    }
                    // This final copy exists because the anonymous Runnable can only capture final
                    // or effectively final locals, and file is assigned twice.
                    final File imageFile = file;
                    // Decoding runs on the worker thread, and the helper is updated back on the UI
                    // thread.
                    event.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mShareNew.updateImage(imageFile);
                        }
                    });
                }
            }).start();
        } else {
            shareBean.setImage(false);
        }

        // Here every field is set only when its key exists, and the shareUrl is used as given,
        // without the user parameters that getShareUrl adds in oldTakeNewShare.
        if (param.containsKey("shareUrl")) {
            shareBean.setShareUrl(param.getString("shareUrl"));
        }
        if (param.containsKey("shareTitle")) {
            shareBean.setTitle(param.getString("shareTitle"));
        }
        if (param.containsKey("shareSubtitle")) {
            shareBean.setContent(param.getString("shareSubtitle"));
        }
        if (param.containsKey("shareImage")) {
            shareBean.setShareIcon(param.getString("shareImage"));
        }

        // Built once and reused like mShare, so its listener also keeps the first call's event and
        // appContext.
        if (mShareNew == null) {
            mShareNew = new ShareUtilsNew(event.getActivity(), new ShareService.ShareActionListener() {

                @Override
                public void onComplete(int shareType) {
                    addShareAnalytics(shareType);

                    if (event != null && event.getActivity() != null) {
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showShortToast(appContext, "分享成功");
                            }
                        });
                    }

                    TaskUtils.scoreReportByTaskShare();
                }

                @Override
                public void onException(int shareType, final ShareException exception) {
                    if (event != null && event.getActivity() != null) {
                        event.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.showShortToast(appContext, (exception == null ? "分享失败" : exception.getMessage()));
                            }
                        });
                    }
                }

            }, null);
        }

        mShareNew.share(shareBean);
    }

    /**
     * Maps three share-type codes to the analytics values "1", "2" and "3" under the same page
     * type; any other code is not tracked.
     */
    private void addShareAnalytics(int shareType) {
        switch (shareType) {
            case 8:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "1");
                break;
            case 16:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "2");
                break;
            case 16384:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "3");
                break;
            default:
                break;
        }
    }

    private String getShareUrl(JSONObject param,Context context) {
        // Returns an empty string for a null param. Otherwise it appends appKey, loginAccountId
        // and loginName to the page's shareUrl, and appKey stays empty when no city info is
        // stored.
        String shareUrl = "";
        if (param == null) {
            return shareUrl;
        }
        String needShareUrl = param.getString("shareUrl");
        CityInfo cityInfo = LauncherPrefs.getCityInfo(context);
        String userId = PageRouter.getLoginAccountId(context);
        String userCard = PageRouter.getLoginName(context);
        String appKey = "";
        if (cityInfo != null) {
            appKey = cityInfo.getAppKey();
        }
        Map<String,String> paramsMap = new HashMap<>();
        paramsMap.put("appKey",appKey);
        paramsMap.put("loginAccountId",userId);
        paramsMap.put("loginName",userCard);
        // The query string is built by PageRouter.appendQueryParams from the page URL and the
        // three-entry map.
        shareUrl = PageRouter.appendQueryParams(needShareUrl,paramsMap);

        return shareUrl;
    }
    /**
     * 注册插件
     */
    public static void injectItself(){
        // The array is sized to the list so toArray fills it in place. Registration therefore uses
        // exactly the names the filter intercepts.
        String[] params = new String[list.size()];
        // 使用Nebula提供的MPNebula类进行具体插件方法注册
        MPNebula.registerH5Plugin(H5CommonPlugin.class.getName(),
                "com-fenvolin-busride-launcher-busride",
                "page",
                list.toArray(params));
    }
}
