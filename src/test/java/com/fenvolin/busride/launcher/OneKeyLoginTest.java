package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L13, S2: the login page key with one-key login allowed signs in the SIM's number (a China Telecom SIM; each carrier's SDK path is in YJYZTest). */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends LauncherTestSupport {

    @After
    public void noSim() {
        System.clearProperty("busride.sim.operator");
        System.clearProperty("busride.sim.phone");
    }

    @Test
    public void oneKeyLoginWithTheSimsNumber() {
        System.setProperty("busride.sim.operator", "CTCC");
        System.setProperty("busride.sim.phone", "13300002222");
        Bundle b = new Bundle();
        b.putString("launcher_page_type", "launcher_page_login");
        b.putBoolean("can_yjyz_flag", true);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000000", b);
        waitFor(() -> LauncherPrefs.isLoggedIn(app()));
        assertEquals("13300002222", PageRouter.getLoginInfo(app()).getLoginAccount().getLoginName());
    }
}
