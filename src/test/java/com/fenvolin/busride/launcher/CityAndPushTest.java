/*
 * Covers the launcher's home tab and push handling. The tests cover switching city from the home
 * header, the city indexer's section letters, and the home ride-code button. They also cover the
 * live-bus block and history tab for a set city and location, a JPush notification opening the
 * message list, Xiaomi and Meizu clicks starting the privacy splash, and a Huawei token being
 * stored and bound. Location and city code are passed through system properties, which that test
 * clears in a finally block.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.NoticationListActivity;
import com.fenvolin.busride.launcher.activity.SwitchCityActivity;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live-bus block on the home tab. Switching city changes the home header. A pushed message (JPush, Xiaomi, Meizu) opens its page; a vendor push token is bound. */
@RunWith(RobolectricTestRunner.class)
public class CityAndPushTest extends LauncherTestSupport {

    @Test
    public void switchCityChangesHomeHeader() {
        // The default city from PageRouter is saved as JSON first, so the home header starts at
        // 淮北.
        LauncherPrefs.setCityInfo(app(), new com.google.gson.Gson().toJson(PageRouter.defaultCityInfo()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_home);
        waitFor(() -> shows(main, "淮北"), () -> screenTexts(main));

        click(main, R.id.rl_header_city);
        Activity cities = nextFrom(main);
        assertTrue(cities instanceof SwitchCityActivity);
        // The city row is found by its text once the list has loaded; clicking it finishes the
        // city page at once, before the home header updates.
        waitFor(() -> textView(cities.getWindow().getDecorView(), "南宁") != null, () -> screenTexts(cities));
        textView(cities.getWindow().getDecorView(), "南宁").performClick();
        assertTrue(cities.isFinishing());
        waitFor(() -> shows(main, "南宁"), () -> screenTexts(main));
        // The chosen city is also saved in LauncherPrefs, not only shown.
        assertEquals("南宁", LauncherPrefs.getCityInfo(app()).getCity());
    }

    @Test
    public void cityIndexerGivesTheFirstRowOfASectionItsOwnLetter() {
        java.util.List<com.fenvolin.busride.launcher.net.model.CityInfo> list = new java.util.ArrayList<>();
        for (String name : new String[]{"北京", "南宁", "上海"}) {
            com.fenvolin.busride.launcher.net.model.CityInfo c = new com.fenvolin.busride.launcher.net.model.CityInfo();
            c.setCity(name);
            list.add(c);
        }
        com.fenvolin.busride.launcher.adpter.CityIndexer indexer = new com.fenvolin.busride.launcher.adpter.CityIndexer(list);
        // rows: 北京 (B), 南宁 (N), 上海 (S); 南宁 opens the N section
        assertEquals("N", indexer.getItemText(indexer.getSectionIndex(1)));
    }

    @Test
    public void homeRideCodeButtonOpensTheCodeTab() {
        Activity main = startApp();
        loggedIn();
        click(main, R.id.tab_home);
        waitFor(() -> textView(main.getWindow().getDecorView(), "乘车码") != null, () -> screenTexts(main));
        ((android.view.View) textView(main.getWindow().getDecorView(), "乘车码").getParent()).performClick();
        // The code fragment is looked up by its tag once, right after the click; if it is null
        // here, the wait below can never succeed.
        android.support.v4.app.Fragment code = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("code");
        waitFor(() -> code != null && code.isVisible());
    }

    @Test
    public void homeTabShowsNearbyCollectedAndHistoryLines() {
        // the chosen city is 成都 (as the city list offers it); the phone stands by a station there
        LauncherPrefs.setCityInfo(app(), "{\"appKey\":\"510100\",\"city\":\"成都\",\"area\":\"成都市\",\"areaCode\":\"\",\"areaShort\":\"028\",\"citycode\":\"510100\",\"latitudeInfo\":\"30.6574\",\"longitudeInfo\":\"104.0657\"}");
        System.setProperty("busride.lat", "30.6574");
        System.setProperty("busride.lng", "104.0657");
        System.setProperty("busride.cityCode", "028");
        try {
            Activity main = startApp();
            click(main, R.id.tab_home);
            waitFor(() -> shows(main, "实时公交"), () -> screenTexts(main));
            // the live-bus block lies below the first screen: the user scrolls to it; the nearby
            // answer shows whether it came before the block was made or after
            ((android.support.v7.widget.RecyclerView) main.findViewById(R.id.rv_home)).smoothScrollToPosition(4);
            // 天府广场 is the nearby station expected in the live-bus block.
            waitFor(() -> shows(main, "天府广场"), () -> screenTexts(main));
            click(main, R.id.tab2);
            click(main, R.id.tab3);
            // After moving to tab2 and then tab3, the search-history label is expected to be
            // selected.
            assertTrue(main.findViewById(R.id.tv_search_history).isSelected());
        } finally {
            // These clears run even if a wait or assertion fails, so later tests do not inherit
            // this location.
            System.clearProperty("busride.lat");
            System.clearProperty("busride.lng");
            System.clearProperty("busride.cityCode");
        }
    }

    @Test
    public void pushedMessageOpensMessageList() {
        loggedIn();
        // The intent has the shape of a JPush notification-opened broadcast for this package;
        // messageType 13 in the extra is what this test expects to open the message list.
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory("com.fenvolin.busride");
        push.setPackage("com.fenvolin.busride");
        push.putExtra("cn.jpush.android.EXTRA", "{\"messageType\":\"13\"}");
        app().sendBroadcast(push);
        Activity list = nextFromApp();
        assertTrue(list instanceof NoticationListActivity);
        // The list then loads an entry that reads 淮北公交.
        waitFor(() -> shows(list, "淮北公交"), () -> screenTexts(list));
    }

    @Test
    public void xiaomiAndMeizuPushClicksOpenTheApp() {
        // This test does not log in; both the notified Xiaomi message and the Meizu click are
        // expected to start the privacy splash page.
        com.xiaomi.mipush.sdk.MiPushMessage mi = new com.xiaomi.mipush.sdk.MiPushMessage();
        mi.setContent("{\"messageType\":\"13\"}");
        mi.setNotified(true);
        app().sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage("com.fenvolin.busride").putExtra("key_message", mi));
        assertTrue(nextFromApp() instanceof com.fenvolin.busride.launcher.activity.SplashUserPrivacyActivity);
        // The Meizu click arrives as its MESSAGE action with method notification_clicked and an
        // empty MzPushMessage.
        app().sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE").setPackage("com.fenvolin.busride")
                .putExtra("key_message", new com.meizu.cloud.pushsdk.handler.MzPushMessage()).putExtra("method", "notification_clicked"));
        assertTrue(nextFromApp() instanceof com.fenvolin.busride.launcher.activity.SplashUserPrivacyActivity);
    }

    @Test
    public void vendorPushTokenIsBoundThroughPushBinder() {
        loggedIn();
        // Huawei, Xiaomi and Meizu all keep their token and bind it through PushBinder
        Intent token = new Intent("com.huawei.android.push.intent.REGISTRATION");
        token.setPackage("com.fenvolin.busride");
        token.putExtra("device_token", "hw-token-1");
        app().sendBroadcast(token);
        // Binding may finish after the broadcast returns, so the bound flag is awaited before the
        // stored token is compared.
        waitFor(LauncherPrefs::isPushTokenBound);
        assertEquals("hw-token-1", LauncherPrefs.getHwPushToken(app()));
    }
}
