// Stand-in for the mPaaS upgrade adapter MPUpgrade. The newest version is a setting: system property
// busride.upgradeVersion. When it names a version newer than the app's versionName, checkNewVersion calls
// showUpgradeDialog with a ClientUpgradeRes for it; otherwise dealHasNoNewVersion. There is no package to
// download here, so update() reports the download as failed.
package com.mpaas.mpaasadapter.api.upgrade;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadCallback;
import com.alipay.mobile.android.security.upgrade.download.normal.UpgradeDownloadRequest;
import com.alipay.mobile.upgrade.service.mpaas.MPaaSCheckVersionService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MPUpgrade {
    private static final int STATUS_NO_NEW_VERSION = 201;
    private static final int STATUS_NEW_VERSION = 202;

    private MPaaSCheckVersionService.MPaaSCheckCallBack mCallback;

    public void setUpgradeCallback(MPaaSCheckVersionService.MPaaSCheckCallBack callback) {
        mCallback = callback;
    }

    public void checkNewVersion(Activity activity) {
        if (mCallback == null) {
            return;
        }
        mCallback.startCheck();
        String current = null;
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            current = info.versionName;
        } catch (Exception e) {
            // no version name: any set version is newer
        }
        String newest = System.getProperty("busride.upgradeVersion");
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.newestVersion = newest;
        if (newest != null && compareVersions(newest, current) > 0) {
            res.resultStatus = STATUS_NEW_VERSION;
            res.guideMemo = "发现新版本 " + newest;
            mCallback.showUpgradeDialog(activity, res, false);
        } else {
            res.resultStatus = STATUS_NO_NEW_VERSION;
            mCallback.dealHasNoNewVersion(activity, res);
        }
    }

    public void update(ClientUpgradeRes res, UpgradeDownloadCallback callback) {
        UpgradeDownloadRequest request = new UpgradeDownloadRequest();
        request.version = res == null ? null : res.newestVersion;
        callback.onPrepare(request);
        callback.onFailed(request, -1, "没有可下载的安装包");
    }

    /** Compares dotted versions number by number ("1.10" > "1.9"); null counts as "0". */
    static int compareVersions(String a, String b) {
        String[] pa = (a == null ? "0" : a.trim()).split("\\.");
        String[] pb = (b == null ? "0" : b.trim()).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? number(pa[i]) : 0;
            int nb = i < pb.length ? number(pb[i]) : 0;
            if (na != nb) {
                return na < nb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        String digits = part.replaceAll("[^0-9].*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
