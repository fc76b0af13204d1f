/*
 * Tests the launcher's account screens. It covers the login page opened through startApp with the
 * launcher_page_login page type, a wrong and a right password, and PageRouter.checkLogin running a
 * deferred action after login succeeds. It also covers registering by SMS code, after which a
 * MeFragment shows the masked phone number. openLogin is the shared entry point, and each test
 * ends by waiting on the page finishing or on a toast.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.launcher.activity.LoginActivity;
import com.fenvolin.busride.launcher.activity.RegisterActivity;
import com.fenvolin.busride.launcher.fragment.MeFragment;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.LauncherEndpoints;

/** The login page the launcher app opens; password login and registration by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends LauncherTestSupport {

    /**
     * Asks the framework to start app 300000000 with the login page type and returns the activity
     * that the app starts.
     */
    private static Activity openLogin() {
        Bundle b = new Bundle();
        b.putString("launcher_page_type", "launcher_page_login");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000000", b);
        return nextFromApp();
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        Activity login = openLogin();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_psw, "wrong99");
        click(login, R.id.btn_login);
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the logged-in flag unset, besides showing the server's message as
        // a toast.
        assertFalse(LauncherPrefs.isLoggedIn(login));
    }

    @Test
    public void rightPasswordLogsIn() {
        Activity login = openLogin();
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_psw, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(LauncherPrefs.isLoggedIn(login));
        // Success shows in three ways: the page finishes, the flag is set and the toast reads
        // 登录成功.
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void actionAskedForWhileLoggedOutRunsAfterLogin() {
        boolean[] ran = {false};
        // checkLogin, called while logged out, opens the login page. The one-element array lets
        // the lambda record that it ran, and this is checked only after login finishes.
        com.fenvolin.busride.launcher.util.PageRouter.checkLogin(app(), () -> ran[0] = true);
        Activity login = nextFromApp();
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_psw, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(ran[0]);
    }

    @Test
    public void registerWithSmsCodeLogsInAndMeTabShowsIt() {
        Activity login = openLogin();
        click(login, R.id.tv_register);
        Activity reg = nextFrom(login);
        assertTrue(reg instanceof RegisterActivity);
        type(reg, R.id.et_phone, "13911112222");
        click(reg, R.id.tv_sendSms);
        // The code sent for this phone is read from LauncherEndpoints, after waiting until one has
        // been issued.
        waitFor(() -> LauncherEndpoints.smsCode("13911112222") != null);
        type(reg, R.id.et_code, LauncherEndpoints.smsCode("13911112222"));
        type(reg, R.id.et_psw, "pass1234");
        ((CheckBox) reg.findViewById(R.id.cb_check)).setChecked(true);
        click(reg, R.id.tv_register);
        waitFor(reg::isFinishing);
        assertTrue(LauncherPrefs.isLoggedIn(reg));

        // A bare FragmentActivity hosts MeFragment, so the Me tab is checked without the main
        // screen; commitNow attaches the fragment at once.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        // 13911112222 is expected masked as 139****2222, keeping the first three and the last four
        // digits.
        waitFor(() -> shows(host, "139****2222"), () -> screenTexts(host));
    }
}
