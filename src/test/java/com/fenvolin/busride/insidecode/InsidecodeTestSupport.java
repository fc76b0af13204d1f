package com.fenvolin.busride.insidecode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.RidingEndpoints;

/** Backend stand-in, the CodeApp start, a host for the code fragment, and readers of what shows. */
public abstract class InsidecodeTestSupport {
    protected static BackendServer backend;

    /** Answers still on their way land while this test's app is alive, not in the next test's start. */
    @org.junit.After
    public void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("busride.backend", backend.address());
        System.setProperty("busride.gatewayKey", RidingEndpoints.gatewayPublicKey());
        System.setProperty("busride.rsaKey", BackendServer.rsaPublicKey());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("busride.backend");
        System.clearProperty("busride.gatewayKey");
        System.clearProperty("busride.rsaKey");
    }

    protected static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs the user in the way the app keeps a login. */
    protected static void login(String accountId) {
        LoginInfo info = new LoginInfo();
        LoginInfo.LoginAccountEntity account = new LoginInfo.LoginAccountEntity();
        account.setLoginAccountId(accountId);
        account.setLoginName("13800000000");
        info.setLoginAccount(account);
        info.setLoginToken("token-" + accountId);
        BusRideHelper.saveLoginInfo(app(), info);
        BusRideHelper.setLoggedIn(app(), true);
    }

    /** Signs in with an Alipay auth code, the way the auth screens keep the login the server gives. */
    protected static String signIn(String authCode) {
        java.util.concurrent.atomic.AtomicReference<LoginInfo> got = new java.util.concurrent.atomic.AtomicReference<>();
        com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient.getInstance().thirdAuth(app(), authCode,
                new com.fenvolin.busride.common.api.net.XiaomaResponseListener<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo data) { got.set(data); }

                    @Override
                    public void onError(Throwable e, String msg) { throw new AssertionError(msg); }
                });
        waitFor(() -> got.get() != null);
        BusRideHelper.saveLoginInfo(app(), got.get());
        BusRideHelper.setLoggedIn(app(), true);
        return got.get().getLoginAccount().getLoginAccountId();
    }

    /** A cashier (the pay stand-in set to paid by a test) that pays: the pay platform tells the riding-code platform, then answers 9000. */
    protected static java.util.Map<String, String> pay(String orderInfo) {
        String tranSno = orderInfo.substring(orderInfo.indexOf("tranSno=") + 8).split("&")[0];
        String channelId = orderInfo.substring(orderInfo.indexOf("channelId=") + 10).split("&")[0];
        post("/gateway/recharge/notify", "{\"tranSno\":\"" + tranSno + "\",\"channelId\":\"" + channelId + "\",\"tradeStatus\":\"SUCCESS\"}");
        java.util.Map<String, String> r = new java.util.HashMap<>();
        r.put("resultStatus", "9000");
        r.put("result", "");
        return r;
    }

    /** A request to the backend stand-in as another party (the pay platform, a bus reader) sends it. */
    protected static void post(String path, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.address() + path).openConnection();
            c.setDoOutput(true);
            try (java.io.OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Receives the Lanzhou tqr card the way CodeApp's receive page does; the card is then in use. */
    protected void receiveTqrCard() {
        city("LZ_TQR_APPKEY", "兰州");
        Bundle b = new Bundle();
        b.putString("card_used_info", new com.google.gson.Gson().toJson(card("LZ_TQR_APPKEY", 31, "兰州电子公交卡")));
        Activity receive = startPage("receive_tqr_card_activity", b);
        receive.findViewById(R.id.btn_receive_card).performClick();
        waitFor(() -> BusRideHelper.getUsedCard(app()) != null && BusRideHelper.getUsedCard(app()).getChannelId() == 31);
    }

    /** Starts CodeApp (300000010) with a page, as the launcher does; returns the screen opened. */
    protected Activity startPage(String page, Bundle extra) {
        Bundle b = extra == null ? new Bundle() : extra;
        b.putString("page", page);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000010", b);
        return next();
    }

    protected Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started");
        return open(intent);
    }

    protected Activity nextFrom(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started from " + from);
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    protected Activity open(Intent intent) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Shows a fragment the way the launcher's tab does, in a plain FragmentActivity. */
    protected static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(condition, null);
    }

    /** As waitFor, naming what shows when it times out. */
    protected static void waitFor(BooleanSupplier condition, java.util.function.Supplier<Object> shown) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out" + (shown == null ? "" : ", showing " + shown.get()));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Pulls the page's list down to refresh, as a user's swipe does; returns the refresh layout. */
    protected static android.support.v4.widget.SwipeRefreshLayout pullToRefresh(Activity page) throws Exception {
        android.support.v4.widget.SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field pull = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        return swipe;
    }

    /** A presenter view on a plain activity, as a screen that then lets go of its presenter. */
    @SuppressWarnings("unchecked")
    protected static <T> T viewOn(Class<T> type) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (o, m, args) -> "getAttachActivity".equals(m.getName()) ? a : null);
    }

    /** Waits until a reply has been posted to the main thread, without running it. */
    protected static void untilPosted() throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    /** Makes a request and detaches at once; the SDK's reply, handled after that, must not crash. */
    protected static void replyAfterDetachDoesNotCrash(Runnable requestThenDetach) throws Exception {
        java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            org.robolectric.shadows.ShadowLog.clear();
            requestThenDetach.run();
            waitFor(() -> !org.robolectric.shadows.ShadowLog.getLogsForTag("AccountCode").isEmpty());
            Thread.sleep(300); // the reply's handling goes on after its log line
            org.junit.Assert.assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
    }

    protected static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    protected static List<String> screenTexts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The city the launcher keeps as the current one. */
    protected static void city(String appKey, String name) {
        com.fenvolin.busride.model.CityInfo c = new com.fenvolin.busride.model.CityInfo();
        c.setAppKey(appKey);
        c.setCity(name);
        com.fenvolin.busride.common.api.utils.PrefUtils.setStringSF(app(), "city_info", new com.google.gson.Gson().toJson(c));
    }

    protected static CardInfoItem card(String appKey, int channelId, String name) {
        CardInfoItem c = new CardInfoItem();
        c.setAppKey(appKey);
        c.setChannelId(channelId);
        c.setCardName(name);
        return c;
    }
}
