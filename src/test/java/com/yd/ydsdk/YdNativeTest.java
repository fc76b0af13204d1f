/*
 * Requests native ads through YdNative.Builder, using AdTestSupport for server setup and for
 * waiting on the main looper. The first test collects ad titles, or a failure entry, and expects
 * the configured advertiser with no fill to give way to server-side ads. The second binds a plain
 * View to the first ad and expects a tap to start DownloadService and no activity. Each outcome
 * rests on what the server answers for the keys yd_banner_rollover and yd_banner_download.
 */
package com.yd.ydsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yd.AdTestSupport;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.download.DownloadService;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/** Native ads when the advertiser the config names has no fill. */
@RunWith(RobolectricTestRunner.class)
public class YdNativeTest {

    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = AdTestSupport.start();
    }

    @After
    public void tearDown() {
        AdTestSupport.stop(backend);
    }

    @Test
    public void advertiserWithoutFillRollsOverToS2sAds() throws Exception {
        // Failures land in the same list as "failed ..." entries, so an error also ends the wait
        // and shows up in the assertion message.
        final List<String> titles = new ArrayList<>();
        new YdNative.Builder(AdTestSupport.activity())
                .setKey("yd_banner_rollover")
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(List<YdNativePojo> list) {
                        for (YdNativePojo pojo : list) {
                            titles.add(pojo.title);
                        }
                    }

                    @Override
                    public void onAdClick(int position, String url) {
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        titles.add("failed " + error.getMsg());
                    }
                })
                .build().requestNative();
        AdTestSupport.waitFor(() -> !titles.isEmpty());
        // Both titles arrive in server order; a failure would appear as a failed entry instead.
        assertEquals("[合作推广, 合作推广二]", titles.toString());
    }

    @Test
    public void tappingADownloadBannerStartsTheDownload() throws Exception {
        Activity activity = AdTestSupport.activity();
        final List<YdNativePojo> ads = new ArrayList<>();
        new YdNative.Builder(activity)
                .setKey("yd_banner_download")
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(List<YdNativePojo> list) {
                        ads.addAll(list);
                    }

                    @Override
                    public void onAdClick(int position, String url) {
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                    }
                })
                .build().requestNative();
        AdTestSupport.waitFor(() -> !ads.isEmpty());
        // A detached View is enough, since performClick reaches whatever handler bindClickViews
        // attached.
        View banner = new View(activity);
        ads.get(0).bindClickViews(Collections.singletonList(banner));
        Thread.sleep(600); // taps within 500 ms of another are dropped
        banner.performClick();
        Thread.sleep(600); // so the next test's first tap counts
        // The service start is recorded on the activity's shadow because the SDK started it
        // through that activity.
        Intent started = shadowOf(activity).getNextStartedService();
        assertNotNull("no download started", started);
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        // No activity was started, so a download ad's tap does not also open a page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
