package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.activity.NoticationListActivity;
import com.fenvolin.busride.launcher.activity.SwitchCityActivity;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** L8: switching city changes the home header. L24: a pushed message opens its page. */
@RunWith(RobolectricTestRunner.class)
public class CityAndPushTest extends LauncherTestSupport {

    @Test
    public void switchCityChangesHomeHeader() {
        LauncherPrefs.setCityInfo(app(), new com.google.gson.Gson().toJson(PageRouter.defaultCityInfo()));
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_home);
        waitFor(() -> shows(main, "淮北"), () -> screenTexts(main));

        click(main, R.id.rl_header_city);
        Activity cities = nextFrom(main);
        assertTrue(cities instanceof SwitchCityActivity);
        waitFor(() -> textView(cities.getWindow().getDecorView(), "南宁") != null, () -> screenTexts(cities));
        textView(cities.getWindow().getDecorView(), "南宁").performClick();
        assertTrue(cities.isFinishing());
        waitFor(() -> shows(main, "南宁"), () -> screenTexts(main));
        assertEquals("南宁", LauncherPrefs.getCityInfo(app()).getCity());
    }

    @Test
    public void pushedMessageOpensMessageList() {
        loggedIn();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.addCategory("com.fenvolin.busride");
        push.setPackage("com.fenvolin.busride");
        push.putExtra("cn.jpush.android.EXTRA", "{\"messageType\":\"13\"}");
        app().sendBroadcast(push);
        Activity list = nextFromApp();
        assertTrue(list instanceof NoticationListActivity);
        waitFor(() -> shows(list, "淮北公交"), () -> screenTexts(list));
    }

    private static TextView textView(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = textView(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
