/*
 * Shared base for the launcher's Robolectric tests: a class hook starts one backend server per JVM
 * and publishes its address and keys as busride.* system properties, while the helpers drive
 * screens the way a user does. Screens that an activity or the application starts are taken from
 * Robolectric's started-intent queue and rebuilt with buildActivity, so navigation is followed one
 * hop at a time through nextFrom, nextFromApp and open. Replies come back on other threads, so
 * waitFor repeatedly idles the main looper, sleeps and re-checks a condition until an eight-second
 * limit. The view helpers walk the decor view tree depth-first, and the text helpers count only
 * shown views.
 */
package com.fenvolin.busride.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.RidingEndpoints;

/** The backend stand-in (one for the run), screens started as the app starts them, and what shows. */
public abstract class LauncherTestSupport {
    /**
     * Static, so every subclass in the JVM shares it; startBackend creates it only while it is
     * null, which gives one server for the whole run.
     */
    protected static BackendServer backend;

    /** Answers still on their way land while this test's app is alive, not in the next test's start. */
    @org.junit.After
    public void settle() throws InterruptedException {
        // Ten rounds of a 50 ms real sleep followed by draining the main looper give about half a
        // second for replies posted late from other threads to be handled. A single idle would
        // miss any reply posted after it returned.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Runs before each subclass, but the null check keeps a single server; the three properties
     * are set again each time with the same values.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        // Setting LAUNCHER_LOG to any value sends Robolectric's log output to standard out.
        if (System.getenv("LAUNCHER_LOG") != null) org.robolectric.shadows.ShadowLog.stream = System.out;
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        System.setProperty("busride.backend", backend.address());
        System.setProperty("busride.gatewayKey", RidingEndpoints.gatewayPublicKey());
        System.setProperty("busride.rsaKey", BackendServer.rsaPublicKey());
    }

    /**
     * The application context that the preference and storage helpers take.
     */
    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the app as a user does on a first start: privacy page, agree, guide, main screen. */
    protected static Activity startApp() {
        // setup() runs create, start and resume, so the privacy page is fully laid out before the
        // agree button is looked up.
        Activity splash = Robolectric.buildActivity(com.fenvolin.busride.launcher.activity.SplashUserPrivacyActivity.class).setup().get();
        click(splash, R.id.tv_agree_continue);
        // The guide is whatever the splash started after the click, rebuilt from its intent.
        Activity guide = nextFrom(splash);
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2, false);
        // An always-true condition still idles the main looper once for 20 ms, letting the switch
        // to page 2 settle before click looks for the enter button.
        waitFor(() -> true);
        click(guide, R.id.btn_into);
        // Either the main screen or an ad can follow the guide; pastAd handles both.
        return pastAd(nextFrom(guide));
    }

    /** The screen after the splash ad when one shows: a user allows what it asks for, then it plays to its end. */
    protected static Activity pastAd(Activity a) {
        // Any screen other than the ad is returned as is, so callers can pass the guide's next
        // screen without checking it.
        if (!(a instanceof com.fenvolin.busride.launcher.activity.YunQingAdActivity)) return a;
        // A permission request is answered only if the ad made one; with none, the ad is just
        // expected to start its next screen.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        if (asked != null) {
            // Removes the permission dialog's intent from the started queue so nextFrom below
            // returns the screen after the ad, not the dialog.
            shadowOf(a).getNextStartedActivity(); // the system's permission dialog
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            // Permissions are granted before the callback, and the zero-filled result array reads
            // as PackageManager.PERMISSION_GRANTED for each one.
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
        return nextFrom(a);
    }

    /** Keeps a login the way the app does after a successful login (the seeded account). */
    protected static void loggedIn() {
        // The account id U1001 is the one that the card and refund requests in MeAndWalletTest
        // send.
        com.fenvolin.busride.common.api.bean.LoginInfo info = new com.fenvolin.busride.common.api.bean.LoginInfo();
        com.fenvolin.busride.common.api.bean.LoginInfo.LoginAccountEntity account = new com.fenvolin.busride.common.api.bean.LoginInfo.LoginAccountEntity();
        account.setLoginAccountId("U1001");
        account.setLoginName("13800138000");
        info.setLoginAccount(account);
        // Writes the login record, the logged-in flag and the default city as JSON; the tests
        // later read these back through LauncherPrefs and PageRouter.
        com.fenvolin.busride.common.api.utils.PrefUtils.saveDeviceData(app(), com.fenvolin.busride.common.api.CommonConstant.USERCENTER_LOGIN_ACCOUNT, info);
        com.fenvolin.busride.launcher.util.LauncherPrefs.setLoggedIn(app(), true);
        com.fenvolin.busride.launcher.util.LauncherPrefs.setCityInfo(app(), new com.google.gson.Gson().toJson(com.fenvolin.busride.launcher.util.PageRouter.defaultCityInfo()));
        // the server's session of this device
        post("/app/v1/user/login/psd", "{\"loginName\":\"13800138000\",\"password\":\"abc123\"}");
    }

    /** A request to the backend stand-in as another client sends it. */
    protected static void post(String path, String json) {
        // Any status other than 200, or any I/O error, becomes an AssertionError, so a failed
        // setup request fails the test at once.
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.address() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes("UTF-8"));
            // getResponseCode sends the request and reads the status; the body is then closed
            // unread.
            if (c.getResponseCode() != 200) throw new AssertionError("backend " + path + " " + c.getResponseCode());
            c.getInputStream().close();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Needs an explicit intent: the class comes from its component, and the intent is passed along
     * so the screen reads the same extras.
     */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen the given one started next (waits for it, replies arrive on other threads). */
    protected static Activity nextFrom(Activity from) {
        // A one-element array lets the lambda hand out the intent; getNextStartedActivity removes
        // it from the queue, so each call sees the following start.
        Intent[] seen = new Intent[1];
        // On timeout the error lists the texts the starting screen was showing.
        waitFor(() -> (seen[0] = shadowOf(from).getNextStartedActivity()) != null, () -> screenTexts(from));
        return open(seen[0]);
    }

    /**
     * Same as nextFrom, but for starts made through the application context rather than by a given
     * activity.
     */
    protected static Activity nextFromApp() {
        Intent[] seen = new Intent[1];
        waitFor(() -> (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return open(seen[0]);
    }

    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, null);
    }

    /**
     * Each round first idles 20 ms of simulated main-looper time and only then checks, so even an
     * already-true condition runs posted work once. After 8000 ms of wall time it fails,
     * describing the screen when shown is given; the real 20 ms sleep lets other threads deliver
     * replies.
     */
    protected static void waitFor(BooleanSupplier condition, java.util.function.Supplier<Object> shown) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out" + (shown == null ? "" : ", showing " + shown.get()));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Fails with the id's resource name when no view matches, then drains the main looper so the
     * click's immediate effects are visible to the next step.
     */
    protected static void click(Activity a, int id) {
        View v = shown(a.getWindow().getDecorView(), id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id (the first one when none is shown). */
    protected static View shown(View root, int id) {
        List<View> all = new ArrayList<>();
        find(root, id, all);
        for (View v : all) {
            if (v.isShown() && v.hasOnClickListeners()) return v;
        }
        for (View v : all) {
            if (v.isShown()) return v;
        }
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * Depth-first, parent before children, so matches come out in layout order.
     */
    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
        }
    }

    /**
     * Sets the text directly, with no key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Texts of every shown, non-empty TextView in tree order; these feed both shows() and the
     * timeout messages.
     */
    protected static List<String> screenTexts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * A substring match, so a label needs only to contain the given text.
     */
    protected static boolean shows(Activity a, String text) {
        for (String s : screenTexts(a)) {
            if (s.contains(text)) return true;
        }
        return false;
    }

    /**
     * Buttons and edit fields are TextViews too, so their labels and typed text are collected as
     * well.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Unlike shows(), the whole text must equal the given one; contentEquals compares against any
     * CharSequence, styled text included. Returns the first shown match depth-first, or null.
     */
    protected static TextView textView(View v, String text) {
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
