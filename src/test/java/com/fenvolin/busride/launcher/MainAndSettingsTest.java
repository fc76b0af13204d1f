/*
 * Drives single screens built directly with Robolectric, or the full first start through startApp,
 * against the shared backend, then checks toasts, dialogs, stored preferences and which screen
 * starts next. Most checks wait on effects of network replies, while the back-press test works
 * without any reply. Some tests need state first: loggedIn for account pages, a stored city for
 * the main screen's tabs, and the busride.upgradeVersion property for the upgrade dialog, which is
 * cleared in finally so later tests see no newer version.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.launcher.activity.AboutActivity;
import com.fenvolin.busride.launcher.activity.LoginActivity;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.PasswordActivity;
import com.fenvolin.busride.launcher.activity.SettingActivity;
import com.fenvolin.busride.launcher.activity.SwitchCityActivity;
import com.fenvolin.busride.launcher.util.LauncherPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.LauncherEndpoints;

/** Back twice, upgrade, benefits tab, forgot password, other-login dialog, settings and logout, about. */
@RunWith(RobolectricTestRunner.class)
public class MainAndSettingsTest extends LauncherTestSupport {

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        Activity page = Robolectric.buildActivity(PasswordActivity.class, new Intent().putExtra("page_type", 1)).setup().get();
        type(page, R.id.et_phone, "13800138001");
        click(page, R.id.tv_send_sms);
        // The wait also accepts any toast, so it proves only that the page answered the
        // unregistered number.
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()) || ShadowToast.shownToastCount() > 0);

        type(page, R.id.et_phone, "13800138002");
        click(page, R.id.tv_send_sms);
        // The code is read back from LauncherEndpoints once it exists, so the page gets the code
        // the server actually issued.
        waitFor(() -> LauncherEndpoints.smsCode("13800138002") != null);
        type(page, R.id.et_code, LauncherEndpoints.smsCode("13800138002"));
        type(page, R.id.et_psw, "newpass1");
        type(page, R.id.et_again_psw, "newpass1");
        click(page, R.id.btn_ok);
        // The page finishes itself on success, and the latest toast must then be the success
        // message.
        waitFor(page::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void benefitsTabShowsActivities() {
        // the splash keeps a city before the main screen starts
        LauncherPrefs.setCityInfo(app(), new com.google.gson.Gson().toJson(com.fenvolin.busride.launcher.util.PageRouter.defaultCityInfo()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching tabs makes the benefits request; the wait ends once the seeded entry's title
        // shows.
        click(main, R.id.tab_benefit);
        waitFor(() -> shows(main, "10次乘车券"), () -> screenTexts(main));
    }

    @Test
    public void backTwiceLeavesMain() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back only shows the toast and keeps the screen, and the second back, right
        // after, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsShowChoicesAndLogout() {
        loggedIn();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Checked right after setup, with no wait, so the reminder option must already be on
        // screen; the same click must both clear the logged-in flag and close the page.
        assertTrue(shows(settings, "到站时提醒"));
        click(settings, R.id.btn_log_out);
        assertFalse(LauncherPrefs.isLoggedIn(app()));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void choosingTheDefaultRingAfterASystemRingGoesBackToTheDefault() {
        // Starts from a stored system ring, so the assertion proves that confirming the default
        // entry replaces it with an empty string instead of keeping the old value.
        LauncherPrefs.setUserCenterRemindRing(app(), "Pixie Dust,/system/media/audio/ringtones/Pixie_Dust.ogg");
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.ll_arrival_music);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        textView(picker.getWindow().getDecorView(), "确定").performClick(); // the wheel stands on 默认
        assertEquals("", LauncherPrefs.getUserCenterRemindRing(app()));
    }

    @Test
    public void loginOnAnotherPhoneShowsReLoginDialog() {
        loggedIn();
        // Logs the same account in with a fresh SMS code and a different push token, as a second
        // phone would.
        post("/app/v1/user/verificationCode", "{\"loginName\":\"13800138000\"}");
        post("/app/v1/user/login", "{\"loginName\":\"13800138000\",\"verifyCode\":\"" + LauncherEndpoints.smsCode("13800138000") + "\",\"pushToken\":\"other-phone\"}");
        // a background request meets the ended session first; the next screen's request meets it too
        post("/app/v1/common/getMessageCount", "{}");
        // The activity itself is not kept; the checks go to the latest dialog and to the logged-in
        // flag it clears.
        Robolectric.buildActivity(SwitchCityActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textView(dialog.getWindow().getDecorView(), app().getString(R.string.other_login_message)) != null);
        assertFalse(LauncherPrefs.isLoggedIn(app()));
        // The login screen that this button opens is caught from the application's queue.
        textView(dialog.getWindow().getDecorView(), app().getString(R.string.login_again)).performClick();
        Activity login = nextFromApp();
        assertTrue(login instanceof LoginActivity);
        // logging in again on this phone starts the session again
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_psw, "abc123");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(LauncherPrefs.isLoggedIn(app()));
    }

    @Test
    public void newerVersionShowsUpgradeDialog() {
        // Set before MainActivity is built so that its upgrade check sees a newer version; finally
        // clears it even when an assertion fails.
        System.setProperty("busride.upgradeVersion", "9.9.9");
        try {
            Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            android.app.Dialog[] update = new android.app.Dialog[1];
            waitFor(() -> {
                // Several dialogs may be shown, so the one holding update_button is picked.
                for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(R.id.update_button) != null) update[0] = d;
                }
                return update[0] != null;
            });
            assertEquals("发现新版本 9.9.9", ((android.widget.TextView) update[0].findViewById(R.id.update_description)).getText().toString());
            update[0].findViewById(R.id.update_button).performClick();
            // The download is expected to fail here, leaving the failure toast and a dismissed
            // dialog.
            waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(update[0].isShowing());
        } finally {
            System.clearProperty("busride.upgradeVersion");
        }
    }

    @Test
    public void aboutShowsVersionAndOpensFeedback() throws Exception {
        // Reaches the me tab through the full first start rather than by building MainActivity
        // directly.
        Activity main = startApp();
        click(main, R.id.tab_me);
        click(main, R.id.ll_about);
        Activity about = nextFrom(main);
        assertTrue(shows(about, "版本号 2.6.5"));
        // feedback opens the city's page (the block the start-up config carries)
        click(about, R.id.ll_feedback);
        Activity page = nextFromApp();
        assertTrue(page instanceof com.mpaas.nebula.adapter.api.NebulaWebActivity);
        assertEquals("https://h5.transit.example/feedback.html", page.getIntent().getStringExtra("url"));
        // the page it loads is served (by the backend stand-in, as the setting points the host)
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // Fetches the loaded URL over a real connection; the \A delimiter makes next() return the
        // whole body as one token.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>意见反馈</h1>"));
        }
    }
}
