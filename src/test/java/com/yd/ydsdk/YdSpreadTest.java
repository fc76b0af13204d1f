/*
 * Requests splash ads with YdSpread.Builder into a RelativeLayout on a fresh activity per test.
 * Every listener callback is appended to one list as display, close, click or failed. Each test
 * picks a key whose server config differs, waits until display or close is heard, and checks the
 * order of the callbacks. One test replaces the backend's /img route so ad images fail to load.
 */
package com.yd.ydsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.yd.AdTestSupport;
import com.yd.base.interfaces.AdViewSpreadListener;
import com.yd.config.exception.YdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The splash ad as YunQingAdActivity requests it, for ad places whose rations differ. */
@RunWith(RobolectricTestRunner.class)
public class YdSpreadTest {

    private BackendServer backend;
    private Activity activity;
    private RelativeLayout container;
    /**
     * Entries follow the order the callbacks ran, so the list prints as, for example, "[display,
     * close]".
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AdTestSupport.start();
        activity = AdTestSupport.activity();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        AdTestSupport.stop(backend);
    }

    /**
     * Every request uses the same container, user, city and listener, so only the key differs
     * between tests.
     */
    private YdSpread request(String key) {
        YdSpread spread = new YdSpread.Builder(activity)
                .setKey(key)
                .setUserId("u1")
                .setCityCode("4401")
                .setContainer(container)
                .setSpreadListener(new AdViewSpreadListener() {
                    @Override
                    public void onAdDisplay() {
                        heard.add("display");
                    }

                    @Override
                    public void onAdClose() {
                        heard.add("close");
                    }

                    @Override
                    public void onAdClick(String url) {
                        heard.add("click " + url);
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        heard.add("failed");
                    }
                })
                .build();
        spread.requestSpread();
        return spread;
    }

    @Test
    public void apiAdShowsThenClosesWhenTheCountdownEnds() throws Exception {
        request("yd_splash_api");
        // Nothing is clicked, so the countdown alone must close the ad within waitFor's 10 s.
        AdTestSupport.waitFor(() -> heard.contains("close"));
        assertEquals("[display, close]", heard.toString());
    }

    @Test
    public void apiAdWhoseImageCannotLoadFailsAndCloses() throws Exception {
        // Every image fetch now throws, so the API ad reports failed and then closes without ever
        // displaying.
        backend.route("/img", r -> {
            throw new java.io.IOException("image gone");
        });
        request("yd_splash_api");
        AdTestSupport.waitFor(() -> heard.contains("close"));
        assertEquals("[failed, close]", heard.toString());
    }

    @Test
    public void sdkAdvertiserShowsItsSplash() throws Exception {
        request("yd_splash_tt");
        AdTestSupport.waitFor(() -> heard.contains("display"));
        // Only the first callback is checked, since the wait ends at display and the ad may still
        // be open.
        assertEquals("display", heard.get(0));
    }

    @Test
    public void s2sAdIsTheFallbackWithoutApiAdsOrAdvertisers() throws Exception {
        request("yd_splash_s2s");
        AdTestSupport.waitFor(() -> heard.contains("display"));
        assertEquals("display", heard.get(0));
    }

    @Test
    public void noFillFailsAndCloses() throws Exception {
        request("yd_splash_none");
        AdTestSupport.waitFor(() -> heard.contains("close"));
        // With no fill at all, the listener hears failed and then close, with nothing displayed.
        assertEquals("[failed, close]", heard.toString());
    }

    @Test
    public void sdkNoFillFailsAndCloses() throws Exception {
        request("yd_splash_tt_nofill");
        AdTestSupport.waitFor(() -> heard.contains("close"));
        // Only the first entry is fixed here; the full list is the assertion message if it is not
        // failed.
        assertTrue(heard.toString(), heard.get(0).equals("failed"));
    }
}
