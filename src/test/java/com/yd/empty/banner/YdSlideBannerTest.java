/*
 * Builds a slide banner into a FrameLayout on a bare activity and feeds it an image loader that
 * records each requested image by its name query value. It then waits on the main looper until the
 * server's ads load. The first tap opens the H5 activity, whose WebView URL is fetched to check
 * the page content; a second tap comes after auto play turns pages. Clicks are checked through the
 * listener's positions and through the ad_click events collected in AdEndpoints.EVENTS. setUp
 * clears that list so earlier tests' events are not counted.
 */
package com.yd.empty.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yd.AdTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.AdEndpoints;
import backend.BackendServer;

/** The slide banner as the code page and the home list build it. */
@RunWith(RobolectricTestRunner.class)
public class YdSlideBannerTest {

    private BackendServer backend;
    /**
     * Insertion order is kept, so the key set prints banner1 before banner2 in the order the
     * images were requested.
     */
    private final Map<String, ImageView> loaded = new LinkedHashMap<>();
    private final List<Integer> clicked = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = AdTestSupport.start();
        AdEndpoints.EVENTS.clear();
    }

    @After
    public void tearDown() {
        AdTestSupport.stop(backend);
    }

    @Test
    public void showsTheAdImagesAndReportsTheClickedPosition() throws Exception {
        Activity activity = AdTestSupport.activity();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        YdSlideBanner banner = new YdSlideBanner.Builder(activity)
                .setUserId("u1")
                .setKey("yd_banner_home")
                .setCityCode("4401")
                .setWidth(347)
                .setHeight(87)
                .setContainer(container)
                .setOnlyImage(false)
                .setSlideBannerListener(new YdSlideBannerListener() {
                    @Override
                    public void onViewClicked(int position, String link) {
                        clicked.add(position);
                    }
                })
                .build();
        banner.requestSlideBanner(new YdImageLoader() {
            @Override
            public void load(ImageView imageView, String imagePath) {
                // Keys by everything after "name=", so a path ending name=banner1 is stored as
                // banner1 with the ImageView that will later be tapped.
                loaded.put(imagePath.substring(imagePath.indexOf("name=") + 5), imageView);
            }
        });
        AdTestSupport.waitFor(() -> loaded.size() >= 2);
        assertEquals("[banner1, banner2]", loaded.keySet().toString());
        // isShown proves the first image's view is attached and visible in the container, not
        // merely loaded.
        assertTrue(loaded.get("banner1").isShown());

        loaded.get("banner1").performClick();
        // the tapped ad's page opens with its click url, which the ad server answers with that ad's page
        android.content.Intent page = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.yd.common.h5.YdH5Activity.class.getName(), page.getComponent().getClassName());
        // The started activity is only recorded, so it is built from the intent to read the URL
        // its WebView loaded.
        Activity h5 = org.robolectric.Robolectric.buildActivity(com.yd.common.h5.YdH5Activity.class, page).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) h5.findViewById(android.R.id.content)).getChildAt(0);
        java.net.URL url = new java.net.URL(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl());
        // The URL is opened for real, so the page comes from the backend; the \A delimiter makes
        // the scanner return the whole stream as one token.
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("<h1>公交月卡8折</h1>"));
        }
        // auto play turns to the second page, which brings in the third
        AdTestSupport.waitFor(() -> loaded.containsKey("banner3"));
        Thread.sleep(600);
        loaded.get("banner3").performClick();
        // Positions 0 and 2 show that the listener gets the page index, banner3 being the third
        // page.
        assertEquals("[0, 2]", clicked.toString());

        // Click reports reach the server asynchronously, so the test waits for two of them before
        // destroying the banner.
        AdTestSupport.waitFor(() -> clicksReported() == 2);
        banner.destroy();
    }

    /**
     * Counts only ad_click events that carry a_pos_x, so other kinds of events on the same list
     * are not counted.
     */
    private static int clicksReported() {
        int n = 0;
        // Iterates under the list's own lock so reading does not race other threads adding events.
        synchronized (AdEndpoints.EVENTS) {
            for (Map<String, String> e : AdEndpoints.EVENTS) {
                if ("ad_click".equals(e.get("kind")) && e.containsKey("a_pos_x")) {
                    n++;
                }
            }
        }
        return n;
    }
}
