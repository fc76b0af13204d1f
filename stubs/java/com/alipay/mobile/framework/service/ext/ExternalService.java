// Stand-in for the micro-app framework's ExternalService (base of the services registered in MetaInfoConfig).
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

import com.alipay.mobile.framework.MicroApplicationContext;

public abstract class ExternalService {
    private MicroApplicationContext mContext;

    public void attachContext(MicroApplicationContext context) {
        mContext = context;
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mContext;
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onDestroy(Bundle bundle) {
    }

    // Called by the framework stand-in when it creates the service.
    public final void dispatchCreate(Bundle bundle) {
        onCreate(bundle);
    }
}
