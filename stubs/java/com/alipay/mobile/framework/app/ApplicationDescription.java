// Stand-in for the micro-app framework's ApplicationDescription (app id -> ActivityApplication class).
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroDescription;

public class ApplicationDescription extends MicroDescription<ApplicationDescription> {
    private String mAppId;

    public ApplicationDescription setAppId(String appId) {
        mAppId = appId;
        return this;
    }

    public String getAppId() {
        return mAppId;
    }
}
