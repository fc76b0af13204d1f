package com.fenvolin.busride.launcher;

import android.app.Application;

import com.alipay.mobile.framework.LauncherApplicationAgent;

/**
 * The app's agent. The framework's Application creates it at start; callers reach it through the
 * inherited getInstance().
 */
public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    public MockLauncherApplicationAgent(Application application) {
        super(application);
        setInstance(this);
    }

    @Override
    protected void postInit() {
        // the SDK parts' context holders, which nothing else fills
        com.sdk.AppContextHolder.init(getApplicationContext());
        com.yd.config.utils.DeviceUtil.setContext(getApplicationContext());
        com.yd.config.http.ResponseCall.setContext(getApplicationContext());
        // one-key login's pre-login, whose answer the login entries read (LAUNCHER_CAN_YJYZ_FLAG)
        com.fenvolin.busride.launcher.util.PageRouter.preLoginYjyz();
    }
}
