/*
 * Runs the one-key login proxy against a local BackendServer for three carriers and for no SIM.
 * Each carrier test sets the carrier and phone as system properties and calls preLogin and then
 * login the way PageRouter does. The outcome comes from polling the main looper until a callback
 * fills an Outcome. assertCarrierLogin needs the pre-login to succeed first, then checks that the
 * login tag maps back to the SIM's number at LoginEndpoints. tearDown clears every property, so
 * the no-SIM test does not inherit a carrier.
 */
package com.veldevia.proxy.yjyz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sdk.AppContextHolder;
import com.veldevia.proxy.yjyz.callback.LoginResultCallback;
import com.veldevia.proxy.yjyz.callback.ResultCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.Callback;
import com.veldevia.proxy.yjyz.callback.resultcallback.CompleteCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.ErrorCallback;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;
import com.veldevia.proxy.yjyz.entity.UiConfig;
import com.veldevia.proxy.yjyz.entity.UiConfigBuilder;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.veldevia.proxy.yjyz.util.OperatorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import backend.BackendServer;
import backend.LoginEndpoints;

@RunWith(RobolectricTestRunner.class)
public class YJYZTest {

    /**
     * Started on a free port before each test and stopped after it.
     */
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // The application context is handed to AppContextHolder before any proxy call is made.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the server take any free port; its address is then published as the
        // busride.backend property.
        backend = BackendServer.start(0);
        System.setProperty("busride.backend", backend.address());
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("busride.backend");
        // Carrier properties set by one test must not carry into the next, or
        // withoutSimBothCallsReportNoSim would see a SIM.
        System.clearProperty("busride.sim.operator");
        System.clearProperty("busride.sim.phone");
    }

    /** What the app's pre-login and one-key login callbacks received. */
    private static final class Outcome {
        /**
         * Copy-on-write lists let callbacks add entries from another thread while await keeps
         * reading them.
         */
        final List<Object> results = new CopyOnWriteArrayList<>();
        final List<YJYZException> errors = new CopyOnWriteArrayList<>();

        /**
         * Any result or any error ends the wait.
         */
        boolean done() {
            return !results.isEmpty() || !errors.isEmpty();
        }
    }

    /** PageRouter.preLoginYjyz */
    private static Outcome preLogin() {
        final Outcome o = new Outcome();
        // The SDK is given a 4000 ms timeout, well inside await's 15 s limit, so a timed-out
        // pre-login can still report before polling stops.
        YJYZ.preLogin().defaultImpl().setTimeOut(4000).getToken(new ResultCallback<Void>() {
            @Override
            public void register(Callback<Void> it) {
                // Both handlers are attached in register; pre-login completes with no value, so
                // the literal string pre-login marks success.
                it.onError(new ErrorCallback() {
                    @Override
                    public void handle(YJYZException e) {
                        o.errors.add(e);
                    }
                });
                it.onComplete(new CompleteCallback<Void>() {
                    @Override
                    public void handle(Void result) {
                        o.results.add("pre-login");
                    }
                });
            }
        });
        return await(o);
    }

    /** PageRouter.startYjyzLogin */
    private static Outcome login() {
        final Outcome o = new Outcome();
        // Only the login button text is configured; the second setUiConfig argument is null, and
        // the auth page is not dismissed automatically.
        UiConfig uiConfig = new UiConfigBuilder().setLoginBtnText("本机账号一键登录").build();
        YJYZ.login().defaultImpl().setUiConfig(uiConfig, null).autoDismissAuthActivity(false)
                .openAuth(new LoginResultCallback() {
                    @Override
                    public void register(LoginCallCallback it) {
                        it.onComplete(new CompleteCallback<YJYZResult>() {
                            @Override
                            public void handle(YJYZResult result) {
                                o.results.add(result);
                            }
                        });
                        it.onError(new ErrorCallback() {
                            @Override
                            public void handle(YJYZException e) {
                                o.errors.add(e);
                            }
                        });
                    }
                });
        return await(o);
    }

    /**
     * Polls for up to 15 s: each round runs the tasks posted to the main looper and then sleeps 30
     * ms. On timeout the Outcome comes back as it is, so empty lists fail the later assertions; an
     * interruption becomes an AssertionError.
     */
    private static Outcome await(Outcome o) {
        long end = System.currentTimeMillis() + 15000;
        while (!o.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return o;
    }

    private static void assertCarrierLogin(String operator, String phone) {
        System.setProperty("busride.sim.operator", operator);
        System.setProperty("busride.sim.phone", phone);
        Outcome pre = preLogin();
        // Errors are asserted empty before results, so a failure shows the error instead of just a
        // missing result.
        assertEquals("[]", pre.errors.toString());
        assertEquals("[pre-login]", pre.results.toString());

        Outcome login = login();
        assertEquals("[]", login.errors.toString());
        // The tag is a token that LoginEndpoints maps back to a phone number, which must be the
        // SIM's.
        YJYZResult result = (YJYZResult) login.results.get(0);
        assertEquals(operator, result.getOperator());
        assertEquals(phone, LoginEndpoints.phoneOf(result.getTag()));
        // The sequence id must be present and non-empty.
        assertTrue(result.getSeqId().length() > 0);
    }

    @Test
    public void cmccSimPreLoginsThenLoginsWithTokenOfItsNumber() {
        assertCarrierLogin("CMCC", "13800138000");
    }

    @Test
    public void cuccSimPreLoginsThenLoginsWithTokenOfItsNumber() {
        assertCarrierLogin("CUCC", "13000130000");
    }

    @Test
    public void withoutSimBothCallsReportNoSim() {
        Outcome pre = preLogin();
        assertTrue(pre.results.isEmpty());
        // Both calls fail with C_NO_SIM, and the pre-login message is checked as well.
        assertEquals(YJYZErr.C_NO_SIM.getCode(), pre.errors.get(0).getCode());
        assertEquals("取号失败，sim卡无效", pre.errors.get(0).getMessage());

        Outcome login = login();
        assertTrue(login.results.isEmpty());
        assertEquals(YJYZErr.C_NO_SIM.getCode(), login.errors.get(0).getCode());
    }

    @Test
    public void ctccSimPreLoginsThenLoginsWithTokenOfItsNumber() {
        assertCarrierLogin("CTCC", "13300133000");
    }

    @Test
    public void operatorComesFromSettingOrElseFromSimCard() {
        // With no property and no ready SIM the type is -1; a ready SIM with operator code 46001
        // gives 2, and setting the CMCC property then gives 1, so the property wins over the SIM
        // card.
        assertEquals(-1, OperatorUtils.getCellularOperatorType());
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimOperator("46001");
        assertEquals(2, OperatorUtils.getCellularOperatorType());
        System.setProperty("busride.sim.operator", "CMCC");
        assertEquals(1, OperatorUtils.getCellularOperatorType());
    }
}
