/*
 * Version-check callback for the mPaaS upgrade service that logs every stage and, only when a new
 * version exists or its package is already downloaded, asks MainActivity to show its download
 * dialog. The MainActivity is held through a WeakReference and each dialog request is posted with
 * runOnUiThread; the Activity argument passed in by the service is not used. Invalid data, no new
 * version, limits and exceptions only write trace logs.
 */
package com.fenvolin.busride.launcher.upgrade;

import android.app.Activity;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.fenvolin.busride.launcher.activity.MainActivity;

import java.lang.ref.WeakReference;

/**
 * 检查更新回调实现类
 */
public class UpgradeCallbackImpl implements MPaaSCheckVersionService.MPaaSCheckCallBack {
    /**
     * Weak so a pending check does not keep MainActivity in memory; dialog requests are dropped
     * once it is collected.
     */
    private WeakReference<MainActivity> activityRef;

    public UpgradeCallbackImpl(MainActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void startCheck() {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack","startCheck");
    }

    @Override
    public void isUpdating() {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack", "isUpdating");
    }

    @Override
    public void onException(Throwable throwable) {
        // String concatenation turns a null message into the text "null" rather than throwing.
        LoggerFactory.getTraceLogger().error("UpgradeCallBack", "onException: " + throwable.getMessage());
    }

    /**
     * 检查版本返回的数据无效
     */
    @Override
    public void dealDataInValid(Activity activity,  ClientUpgradeRes clientUpgradeRes) {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack", "dealDataInValid");
    }

    @Override
    public void dealHasNoNewVersion(Activity activity, ClientUpgradeRes clientUpgradeRes) {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack", "dealHasNoNewVersion");
    }

    /**
     * 新安装包已下载好
     */
    @Override
    public void alreadyDownloaded(final Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean forceUpgrade) {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack", "alreadyDownloaded");
        // The second argument of showDownloadDialog separates the two cases: true here, where the
        // package is already downloaded, and false in showUpgradeDialog, where only a new version
        // exists.
        final MainActivity mainActivity = activityRef.get();
        if (mainActivity != null) {
            mainActivity.runOnUiThread(() -> mainActivity.showDownloadDialog(clientUpgradeRes, true));
        }
    }

    /**
     * 有新版本，由 MainActivity 展示弹窗
     */
    @Override
    public void showUpgradeDialog(final Activity activity, final ClientUpgradeRes clientUpgradeRes, boolean forceUpgrade) {
        LoggerFactory.getTraceLogger().debug("UpgradeCallBack", "showUpgradeDialog");
        // The dialog is shown only while the referenced MainActivity is still reachable.
        final MainActivity mainActivity = activityRef.get();
        if (mainActivity != null) {
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainActivity.showDownloadDialog(clientUpgradeRes, false);
                }
            });
        }
    }

    @Override
    public void onLimit(Activity activity, ClientUpgradeRes clientUpgradeRes, String msg) {
       // msg is written to the trace log and nothing is shown to the user.
       LoggerFactory.getTraceLogger().debug("UpgradeCallBack","onLimit: " + msg);
    }
}
