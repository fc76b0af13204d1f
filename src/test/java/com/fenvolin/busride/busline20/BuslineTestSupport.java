/*
 * Base class for the Robolectric bus line tests. startBackend starts a local backend once per
 * class and publishes its address, keys and a default position near 天府广场 as system properties.
 * pickCity stores 成都 as the chosen city before each test, and settle drains late answers after
 * each. The helpers open activities from recorded intents and run the main looper, since network
 * and Rx answers land on other threads and reach views only when it runs. Tests use them as open,
 * act, then waitFor or pause before asserting.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.RidingEndpoints;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in and a position near 天府广场 (Chengdu) for the bus line tests. */
public abstract class BuslineTestSupport {
    /**
     * Static because all tests of a class share one backend, started in startBackend and stopped
     * in stopBackend.
     */
    protected static BackendServer backend;

    /** Answers still on their way land while this test's app is alive, not in the next test's start. */
    @org.junit.After
    public void settle() throws InterruptedException {
        // Ten rounds of 50 ms give pending answers about half a second to post, and each idle runs
        // what they posted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        // System properties are JVM-wide and outlive the class, which is why stopBackend clears
        // every one set here.
        System.setProperty("busride.backend", backend.address());
        System.setProperty("busride.gatewayKey", RidingEndpoints.gatewayPublicKey());
        System.setProperty("busride.rsaKey", BackendServer.rsaPublicKey());
        // The default position; tests that move it, as OftenUseAddressTest does, restore these
        // same values.
        System.setProperty("busride.lat", "30.6574");
        System.setProperty("busride.lng", "104.0657");
    }

    /** The city the user picked (成都), as the launcher stores it. */
    @org.junit.Before
    public void pickCity() {
        // The JSON sets appKey chengdu; tests that insert rows under chengdu or read
        // CityPrefs.getCityAppKey depend on this value.
        com.fenvolin.busride.common.api.utils.PrefUtils.setStringSF(RuntimeEnvironment.getApplication(), "city_info",
                "{\"city\":\"成都\",\"cityCode\":\"028\",\"areaCode\":\"510100\",\"areaShort\":\"成都\",\"area\":\"成都市\","
                        + "\"appKey\":\"chengdu\",\"latitudeInfo\":\"30.6574\",\"longitudeInfo\":\"104.0657\"}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("busride.backend");
        System.clearProperty("busride.gatewayKey");
        System.clearProperty("busride.rsaKey");
        System.clearProperty("busride.lat");
        System.clearProperty("busride.lng");
    }

    /** Starts the bus line micro app (30000001) with a page, as the launcher does; returns the screen opened. */
    protected Activity startApp(Bundle bundle) {
        // Robolectric records the start instead of showing it, so next takes the started intent
        // from the application's shadow.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "30000001", bundle);
        return next();
    }

    /** The next activity the app started, created and resumed. */
    protected Activity next() {
        // Takes and removes the oldest intent started on the application, so each call sees the
        // next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        return open(intent);
    }

    protected Activity nextFrom(Activity from) {
        // Reads intents started from the given activity, which is where that screen's
        // startActivity calls are recorded.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            // The class comes from the intent's component, so any started screen can be opened;
            // setup runs create, start and resume.
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network and Rx answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // Eight-second limit; the condition is checked after each 20 ms idle, so it returns on the
        // first round where it holds.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Runs due looper work and advances its clock 20 ms; the real 20 ms sleep below lets
            // background threads post.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the looper for the whole time with no condition, for waits on something not visible,
     * such as a debounce.
     */
    protected static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Every text shown under a view. */
    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only non-empty texts on shown views count, so hidden tabs and blank fields stay out of
        // the lists the tests compare.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> screenTexts(Activity a) {
        // The decor view covers the whole window, including fragments added to
        // android.R.id.content.
        return texts(a.getWindow().getDecorView());
    }
}
