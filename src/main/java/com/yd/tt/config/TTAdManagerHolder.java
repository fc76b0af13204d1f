/*
 * Holds process-wide state for the ad SDK. init runs the SDK setup once, using a config built from
 * the appId and the app's name, and then sets the public sInit flag. get hands out the SDK's
 * manager only after that flag is set and returns null before then, so init must come first.
 */
package com.yd.tt.config;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.LogcatUtil;

public class TTAdManagerHolder {

    /**
     * Public and writable. It is set only after TTAdSdk.init returns, so if that call throws, the
     * flag stays false and a later init tries again.
     */
    public static boolean sInit;

    public static TTAdManager get() {
        if (!sInit) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context, String appId) {
        doInit(context, appId);
    }

    private static void doInit(Context context, String appId) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig(appId));
            LogcatUtil.d("YdSDK", "TT: init finish, appId: " + appId);
            sInit = true;
        }
    }

    /**
     * Builds the config passed to TTAdSdk.init, with debug logging on and multi-process support
     * off.
     */
    private static TTAdConfig buildConfig(String appId) {
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(DeviceUtil.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(true) //打开调试日志
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();
    }
}
