// Stand-in for the micro-app framework's MicroApplication (a running micro app: its id and the framework context).
package com.alipay.mobile.framework.app;

import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class MicroApplication {
    private String mAppId;
    private MicroApplicationContext mContext;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void attachContext(MicroApplicationContext context) {
        mContext = context;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mContext;
    }
}
