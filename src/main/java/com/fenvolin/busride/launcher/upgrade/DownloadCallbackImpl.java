/*
 * Download callback for the upgrade SDK that logs each download stage and, on cancel, finish and
 * failure, shows a toast on the MainActivity that started it. The activity is held through a
 * WeakReference so a running download does not keep a closed screen in memory. Each toast first
 * checks that the activity is still reachable and then posts to the UI thread, so the callbacks
 * may arrive on any thread.
 */
package com.fenvolin.busride.launcher.upgrade;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.util.ToastHelper;

import java.lang.ref.WeakReference;

public class DownloadCallbackImpl implements UpgradeDownloadCallback {

    /**
     * Weak so this callback never keeps the activity from being collected; get() returns null once
     * it has been.
     */
    private WeakReference<MainActivity> activityRef;

    public DownloadCallbackImpl(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onLoadNotificationConfig(UpgradeDownloadRequest request) {
        //用户自定义提醒
    }

    @Override
    public void onPrepare(UpgradeDownloadRequest request) {
        LoggerFactory.getTraceLogger().debug("DownloadCallback","onPrepare");
    }

    @Override
    public void onProgress(UpgradeDownloadRequest request, int percent) {
        // percent is only logged; no progress UI is updated.
        LoggerFactory.getTraceLogger().debug("DownloadCallback","onProgress: " + percent);
    }

    @Override
    public void onCancel(UpgradeDownloadRequest request) {
        LoggerFactory.getTraceLogger().debug("DownloadCallback","onCancel");
        final MainActivity activity = activityRef.get();
        // When the activity is gone the cancel is only logged and no toast is shown.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShortToast(activity, activity.getString(R.string.upgrade_cancel));
                }
            });
        }
    }

    @Override
    public void onFinish(UpgradeDownloadRequest request, String path) {
        // path is only logged; this callback shows a toast and does not open the downloaded file.
        LoggerFactory.getTraceLogger().debug("DownloadCallback","onFinish: " + path);
        final MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShortToast(activity, activity.getString(R.string.upgrade_finish));
                }
            });
        }
    }

    @Override
    public void onFailed(UpgradeDownloadRequest request, int code, String msg) {
        // code and msg go only to the error log, while the user sees the generic upgrade_fail
        // text.
        LoggerFactory.getTraceLogger().error("DownloadCallback","onFailed: " + code + ", " + msg);
        final MainActivity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showShortToast(activity, activity.getString(R.string.upgrade_fail));
                }
            });
        }
    }

}
