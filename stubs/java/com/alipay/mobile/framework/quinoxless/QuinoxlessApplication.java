// Stand-in for the micro-app framework's QuinoxlessApplication: the app's Application, which boots
// the framework stand-in (agent, MetaInfoConfig registry, services, client.STARTED valves).
package com.alipay.mobile.framework.quinoxless;

import android.app.Application;

import com.alipay.mobile.framework.MicroApplicationContext;

public class QuinoxlessApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        MicroApplicationContext.boot(this);
    }
}
