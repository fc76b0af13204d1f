/*
 * Checks launcher rules through small direct calls: the H5 plugins registered at start, the share
 * link the event page builds, phone masking, date formatting of ride records, and how
 * SchemeRouter.openBlock treats a config block by its URL, login flag and needed version. Blocks
 * come from one helper. The activity each openBlock call started is read back from Robolectric's
 * shadow application queue, one intent at a time.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenvolin.busride.launcher.activity.CardPacketActivity;
import com.fenvolin.busride.launcher.activity.LoginActivity;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.mpaas.nebula.adapter.api.NebulaWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Plugins registered at start; rules: phone masking, scheme routing by block, month grouping of ride records. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends LauncherTestSupport {

    /**
     * Builds a ConfigBlock with only the three fields openBlock is tested on; the tests pass
     * needLogin as 1 to require login and 0 otherwise.
     */
    private static ConfigBlock block(String url, int needLogin, int needVersion) {
        ConfigBlock b = new ConfigBlock();
        b.setDetailUrl(url);
        b.setIsNeedLogin(needLogin);
        b.setNeedVersion(needVersion);
        return b;
    }

    /**
     * Pops the next intent the application started, or null when none was started, which
     * newerVersionBlockAsksForUpgrade relies on.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void startRegistersTheH5Plugins() throws Exception {
        // registeredPlugins is not public, so reflection reads the map from plugin class name to
        // the event names that plugin handles.
        java.lang.reflect.Method m = com.mpaas.nebula.adapter.api.MPNebula.class.getDeclaredMethod("registeredPlugins");
        m.setAccessible(true);
        java.util.Map<String, java.util.List<String>> plugins = (java.util.Map<String, java.util.List<String>>) m.invoke(null);
        // The share plugin must handle exactly one event, nativeShare; the common plugin is only
        // checked to be present.
        assertEquals(java.util.Collections.singletonList("nativeShare"), plugins.get(com.fenvolin.busride.launcher.h5.H5SharePlugin.class.getName()));
        org.junit.Assert.assertTrue(plugins.containsKey(com.fenvolin.busride.launcher.h5.H5CommonPlugin.class.getName()));
    }

    @Test
    public void eventPageSharesItsLinkWithTheEventId() {
        Intent i = new Intent(app(), NebulaWebActivity.class).putExtra(NebulaWebActivity.EXTRA_URL, "https://h5.transit.example/event.html?from=home");
        android.os.Bundle params = new android.os.Bundle();
        params.putString(com.fenvolin.busride.launcher.h5.H5SharePlugin.EVENT_ID, "E1");
        NebulaWebActivity page = (NebulaWebActivity) open(i.putExtra(NebulaWebActivity.EXTRA_PARAMS, params));
        com.alibaba.fastjson.JSONObject share = new com.alibaba.fastjson.JSONObject();
        share.put("eventUrl", "https://h5.transit.example/event.html?from=home");
        // Dispatching nativeShare with an eventUrl opens the share dialog; tapping its
        // ll_share_wechat_friend item logs the shared link under the ShareService tag.
        page.dispatchEvent("nativeShare", share, null);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_friend).performClick();
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> shared = org.robolectric.shadows.ShadowLog.getLogsForTag("ShareService");
        // The expected link is the event URL with activetyId=E1 joined by & after its existing
        // query, the id coming from the EXTRA_PARAMS bundle; the last ShareService entry is the
        // one this share wrote.
        assertEquals("share to channel 8: https://h5.transit.example/event.html?from=home&activetyId=E1", shared.get(shared.size() - 1).msg);
    }

    @Test
    public void phoneMasking() {
        // An 11-digit number keeps its first three and last four digits with four stars between
        // them; a 10-digit number comes back unchanged.
        assertEquals("138****5678", PageRouter.maskPhoneNumber("13812345678"));
        assertEquals("1381234567", PageRouter.maskPhoneNumber("1381234567"));
    }

    @Test
    public void recordsGroupByMonth() {
        // formatDateTime reduces a record time to its year-month group label, while
        // formatDateTimeDefault keeps the month, day and time for the row.
        assertEquals("2026年11月", PageRouter.formatDateTime("2026-11-20 07:45"));
        assertEquals("12月02日 18:20", PageRouter.formatDateTimeDefault("2026-12-02 18:20"));
    }

    @Test
    public void webBlockOpensPage() {
        // A web URL with no login needed and needVersion 200 starts NebulaWebActivity with the URL
        // as its EXTRA_URL.
        SchemeRouter.openBlock(app(), block("https://h5.transit.example/a.html", 0, 200));
        Intent i = next();
        assertEquals(NebulaWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("https://h5.transit.example/a.html", i.getStringExtra(NebulaWebActivity.EXTRA_URL));
    }

    @Test
    public void cardPackageNeedsLogin() {
        // The same block goes to LoginActivity while logged out and to CardPacketActivity once
        // logged in, so the login flag, not the URL, picks the target.
        LauncherPrefs.setLoggedIn(app(), false);
        SchemeRouter.openBlock(app(), block("XMPAGE://CardPackage", 1, 101));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

        LauncherPrefs.setLoggedIn(app(), true);
        SchemeRouter.openBlock(app(), block("XMPAGE://CardPackage", 1, 101));
        assertEquals(CardPacketActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newerVersionBlockAsksForUpgrade() {
        // needVersion 300 is refused, while 200 and 101 pass in the other tests: nothing is
        // started and a toast asks for an upgrade.
        SchemeRouter.openBlock(app(), block("https://h5.transit.example/new.html", 0, 300));
        assertNull(next());
        assertEquals("当前客户端不支持该功能，请升级客户端", ShadowToast.getTextOfLatestToast());
    }
}
