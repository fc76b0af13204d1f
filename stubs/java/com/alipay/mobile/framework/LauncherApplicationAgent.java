// Stand-in for the micro-app framework's LauncherApplicationAgent: the app's agent singleton, holding the
// Application and the MicroApplicationContext. QuinoxlessApplication creates it (the app's subclass) at start.
package com.alipay.mobile.framework;

import android.app.Application;
import android.content.Context;

public class LauncherApplicationAgent {
    private static volatile LauncherApplicationAgent sInstance;

    private final Application mApplication;
    private MicroApplicationContext mMicroApplicationContext;

    public LauncherApplicationAgent(Application application) {
        mApplication = application;
    }

    public static LauncherApplicationAgent getInstance() {
        return sInstance;
    }

    protected static void setInstance(LauncherApplicationAgent agent) {
        sInstance = agent;
    }

    public Application getApplicationContext() {
        return mApplication;
    }

    public Context getBaseContext() {
        return mApplication.getBaseContext();
    }

    public MicroApplicationContext getMicroApplicationContext() {
        return mMicroApplicationContext;
    }

    void attachMicroApplicationContext(MicroApplicationContext context) {
        mMicroApplicationContext = context;
    }

    /** Runs before the framework creates the services (the registry is indexed by then). */
    protected void preInit() {
    }

    /** Runs after the framework has started its services, before the client.STARTED valves. */
    protected void postInit() {
    }

    void dispatchPreInit() {
        preInit();
    }

    void dispatchPostInit() {
        postInit();
    }
}
