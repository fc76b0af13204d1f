package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With a China Telecom SIM, the app's start pre-logins, and the me tab's login signs in the SIM's number (each carrier's SDK path is in YJYZTest). */
@RunWith(RobolectricTestRunner.class)
public class OneKeyLoginTest extends LauncherTestSupport {

    @BeforeClass
    public static void sim() {
        System.setProperty("busride.sim.operator", "CTCC");
        System.setProperty("busride.sim.phone", "13300002222");
    }

    @AfterClass
    public static void noSim() {
        System.clearProperty("busride.sim.operator");
        System.clearProperty("busride.sim.phone");
    }

    @Test
    public void oneKeyLoginWithTheSimsNumber() {
        Activity main = startApp();
        click(main, R.id.tab_me);
        click(main, R.id.tv_nickname);
        waitFor(() -> LauncherPrefs.isLoggedIn(app()));
        assertEquals("13300002222", PageRouter.getLoginInfo(app()).getLoginAccount().getLoginName());
    }
}
