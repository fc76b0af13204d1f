// Stand-in for the upgrade component's MPaaSCheckVersionService; only its check callback type is used.
package com.alipay.mobile.upgrade.service.mpaas;

import android.app.Activity;

import com.alipay.mobile.framework.service.ext.ExternalService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public abstract class MPaaSCheckVersionService extends ExternalService {
    public interface MPaaSCheckCallBack {
        void startCheck();

        void isUpdating();

        void onException(Throwable throwable);

        void dealDataInValid(Activity activity, ClientUpgradeRes res);

        void dealHasNoNewVersion(Activity activity, ClientUpgradeRes res);

        void alreadyDownloaded(Activity activity, ClientUpgradeRes res, boolean forceUpgrade);

        void showUpgradeDialog(Activity activity, ClientUpgradeRes res, boolean forceUpgrade);

        void onLimit(Activity activity, ClientUpgradeRes res, String msg);
    }
}
