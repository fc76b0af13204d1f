/*
 * Runs the riding-code SDK under Robolectric against a BackendServer. The busride.backend and
 * busride.gatewayKey system properties point the SDK at that server and at the gateway key from
 * RidingEndpoints. Before each test, the static instance fields of RidingCode and AccountCode are
 * nulled so getInstance builds fresh objects. openAccount walks a fixed order: keys, register,
 * open e-card, then issuer info, with each body signed by RidingEndpoints.merchantSign and each
 * reply caught in a Heard. The tests cover the riding code's layout and signatures, a paid
 * recharge, key expiry, a user mismatch, a reply signed with another key, offline use and a
 * non-JSON reply.
 */
package tqr.ixiaoma.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import backend.RidingEndpoints;
import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.model.info.ResultRidingCode;
import tqr.ixiaoma.com.sdk.softencryption.Signer;
import tqr.ixiaoma.com.sdk.util.PrefsUtil;

/** The tqr SDK as the code pages drive it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RidingCodeFlowTest {

    /** The riding-code platform's key the app hands the SDK (TicketSource). */
    private static final String APP_KEY = "E411ACCA360EBC34C527256E0F01530920EC06AA5A038786AB13CFED8B436B2713E2771925E6CB6F94D4EC3C15BB36ED2FE2A31BAC8112A2360D5A44F79E2B0B";

    private BackendServer backend;
    private Context context;
    private RidingCode riding;

    /** What a listener heard: {code, msg, data}. */
    static final class Heard implements OnRidingCodeListener, OnAccountCodeListener {
        /**
         * Each Heard serves one call: the latch counts down once, so only the first callback is
         * waited for, though a later one still overwrites code and data.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String code;
        Object data;

        /**
         * Forwards to the Object overload so both listener interfaces record the same way; the
         * message is not kept.
         */
        public void onSuccess(String c, String m, String d) {
            onSuccess(c, m, (Object) d);
        }

        public void onSuccess(String c, String m, Object d) {
            code = c;
            data = d;
            done.countDown();
        }

        /**
         * A failure leaves data null, so tests that cast data expect success.
         */
        public void onFail(String c, String m) {
            code = c;
            done.countDown();
        }

        /**
         * Fails the test if no callback comes within 10 s, and returns itself so code or data can
         * be read in one expression.
         */
        Heard await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("busride.backend", backend.address());
        System.setProperty("busride.gatewayKey", RidingEndpoints.gatewayPublicKey());
        context = RuntimeEnvironment.getApplication();
        // Without the reset, a singleton made in an earlier test would keep that test's context
        // and state.
        for (Class<?> c : new Class<?>[]{RidingCode.class, AccountCode.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            // Passing null as the target is how reflection sets a static field.
            f.set(null, null);
        }
        riding = RidingCode.getInstance(context);
    }

    @After
    public void tearDown() {
        backend.stop();
        System.clearProperty("busride.backend");
        System.clearProperty("busride.gatewayKey");
    }

    /**
     * Keys, register and open the e-card, then issuer info (the app's server signs each body), with
     * the key the app hands in and the setting naming the stand-in's.
     */
    private void openAccount(String userId) throws Exception {
        // The open-card body is built first but sent only after keys and registration have
        // succeeded.
        ResultDataInfo open = riding.applyECardSignBodyData(userId, "K1");
        Heard keys = new Heard();
        riding.updateKeyData(keys);
        // "00000" is the success code every step of the sequence is held to.
        assertEquals("00000", keys.await().code);
        String gw = APP_KEY;
        ResultDataInfo reg = riding.registerRidingCodeSignBodyData(userId, "K1");
        Heard registered = new Heard();
        // Params and the merchant signature over the body are passed separately, and APP_KEY goes
        // in as the key argument.
        riding.registerRidingCodeData(reg.getSignParamData(), RidingEndpoints.merchantSign(reg.getSignBodyData()), gw, registered);
        assertEquals("00000", registered.await().code);
        Heard opened = new Heard();
        riding.applyECardData(open.getSignParamData(), RidingEndpoints.merchantSign(open.getSignBodyData()), gw, opened);
        assertEquals("00000", opened.await().code);
        // T1 is given both when building the issuer body and again when sending it.
        ResultDataInfo issuer = riding.updateCardIssuerSignBodyData(userId, "K1", "https://pay.example/x", "T1");
        Heard issued = new Heard();
        riding.updateCardIssuerData(issuer.getSignParamData(), RidingEndpoints.merchantSign(issuer.getSignBodyData()), gw, "T1", issued);
        assertEquals("00000", issued.await().code);
    }

    @Test
    public void ridingCodeIsSignedWithTheIssuedKeyAndChangesWithTime() throws Exception {
        openAccount("u1001");
        System.clearProperty("busride.gatewayKey"); // the code's signatures are checked with the keys named here
        ResultRidingCode first = riding.riseRidingCode("u1001", "70");
        assertEquals("00000", first.getResultCode());
        String code = first.getRidingCode();
        // The code is 728 characters. Chars 0 to 6 are the prefix 700169 and chars 6 to 464 are
        // the issuer block. Chars 464 to 592 are the 128-character user key and chars 592 to 600
        // change over time. Chars 600 to 728 are a 128-character signature over the first 600.
        assertEquals(728, code.length());
        assertTrue(code.startsWith("700169"));
        // The user key is the stored X coordinate followed by the stored Y coordinate, as read
        // back from prefs.
        String userKey = PrefsUtil.get("USER_PUBLIC_KEY_X", "", context) + "" + PrefsUtil.get("USER_PUBLIC_KEY_Y", "", context);
        Signer signer = new Signer();
        assertTrue(signer.verify(code.substring(0, 600), code.substring(600), userKey));
        assertEquals(userKey, code.substring(464, 592));
        String issuer = code.substring(6, 464);
        // The 458-character issuer block is itself 330 signed characters plus a 128-character
        // signature that checks with the gateway key.
        assertTrue(signer.verify(issuer.substring(0, 330), issuer.substring(330), RidingEndpoints.gatewayPublicKey()));
        // Changing only the prefix digit, from 700169 to 700168, must break the user signature.
        assertFalse(signer.verify("700168" + code.substring(6, 600), code.substring(600), userKey));

        Thread.sleep(1100);
        String later = riding.riseRidingCode("u1001", "70").getRidingCode();
        // More than a second later, chars 592 to 600 differ, while the new code still verifies
        // with the same user key.
        assertNotEquals(code.substring(592, 600), later.substring(592, 600));
        assertTrue(signer.verify(later.substring(0, 600), later.substring(600), userKey));
    }

    @Test
    public void paidRechargeChangesTheAccountBalance() throws Exception {
        openAccount("u2002");
        AccountCode account = AccountCode.getInstance(context);
        Heard before = new Heard();
        account.getAccountInfo("u2002", "K1", before);
        // A freshly opened account starts at 0.00.
        assertEquals("0.00", ((AccountInfoBody) before.await().data).getBalance());

        Heard order = new Heard();
        account.rechargeAccount("u2002", "K1", "12.50", "1", "https://pay.example/back", "充值", order);
        String payParams = (String) order.await().data;
        assertEquals("00000", order.code);
        // On success, data is the pay parameter string; the tranSno value runs from after
        // "tranSno=" to the first '&', so "tranSno=A1&x=2" gives A1.
        String tranSno = payParams.substring("tranSno=".length(), payParams.indexOf('&'));
        // the pay platform's notice that the order was paid
        HttpURLConnection c = (HttpURLConnection) new URL(backend.address() + "/gateway/recharge/notify").openConnection();
        c.setDoOutput(true);
        // The notice is posted straight to the backend as JSON with tradeStatus SUCCESS, naming
        // the order just created.
        c.getOutputStream().write(("{\"tranSno\":\"" + tranSno + "\",\"tradeStatus\":\"SUCCESS\"}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());

        Heard after = new Heard();
        account.getAccountInfo("u2002", "K1", after);
        // The 12.50 recharge now shows both in the account info and through queryBalance below.
        assertEquals("12.50", ((AccountInfoBody) after.await().data).getBalance());
        Heard balance = new Heard();
        account.queryBalance("u2002", "K1", balance);
        assertEquals("12.50", balance.await().data);
    }

    @Test
    public void expiredKeyIsRefused() throws Exception {
        openAccount("u3003");
        // Overwriting the stored effective time with a long-past date makes the kept key expired.
        PrefsUtil.put("KEY_EFFECTIVE_TIME", "2000-01-01 00:00:00", context);
        ResultRidingCode code = riding.riseRidingCode("u3003", "70");
        assertEquals("00005", code.getResultCode());
        // On expiry the result code is 00005 and the riding code is an empty string, not null.
        assertEquals("", code.getRidingCode());
        ResultDataInfo issuer = riding.updateCardIssuerSignBodyData("u3003", "K1", "https://pay.example/x", "T1");
        Heard refused = new Heard();
        riding.updateCardIssuerData(issuer.getSignParamData(), RidingEndpoints.merchantSign(issuer.getSignBodyData()), APP_KEY, "T1", refused);
        // Sending issuer info with the expired key is refused with 00003.
        assertEquals("00003", refused.await().code);
    }

    /** Another user gets no code from the keys kept for the one before (00004: no key of theirs). */
    @Test
    public void anotherUserGetsNoCodeFromTheKeysKept() throws Exception {
        openAccount("u5005");
        assertEquals("00000", riding.riseRidingCode("u5005", "70").getResultCode());
        ResultRidingCode other = riding.riseRidingCode("u6006", "70");
        // The first user's code still succeeds, so the kept keys are intact and only the user id
        // differs.
        assertEquals("00004", other.getResultCode());
        assertEquals("", other.getRidingCode());
    }

    /** With the setting unset, the key the app names stays: the stand-in's replies are refused. */
    @Test
    public void replySignedWithAnotherKeyIsRejected() throws Exception {
        System.clearProperty("busride.gatewayKey");
        Heard keys = new Heard();
        riding.updateKeyData(keys);
        // Only waited on, so registration starts after the key step whatever that step answered.
        keys.await();
        ResultDataInfo reg = riding.registerRidingCodeSignBodyData("u4004", "K1");
        Heard heard = new Heard();
        riding.registerRidingCodeData(reg.getSignParamData(), RidingEndpoints.merchantSign(reg.getSignBodyData()), APP_KEY, heard);
        // 00006 is the code heard when the reply's signature does not check with the key in force.
        assertEquals("00006", heard.await().code);
    }

    /** Offline, the e-card query the card-receiving screen makes answers "no network" instead of never answering. */
    @Test
    public void eCardQueryOfflineAnswersNoNetwork() throws Exception {
        // Clearing the active network info makes the device look offline, and the query answers
        // 00001 through the listener.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Heard heard = new Heard();
        riding.queryECardInfo("u7007", null, heard);
        assertEquals("00001", heard.await().code);
    }

    /** A 200 reply whose body is an error page, not JSON, is reported as 00002 instead of never answering. */
    @Test
    public void withdrawalReplyThatIsNotJsonAnswers00002() throws Exception {
        // The refund route now answers with an HTML page, so reading it as JSON fails.
        backend.route("/gateway/refund/refundall", r -> "<html><body>502 Bad Gateway</body></html>");
        Heard heard = new Heard();
        AccountCode.getInstance(context).getRefundall("u8008", "K1", "buyer@example.com", "1", "5.00", "", heard);
        assertEquals("00002", heard.await().code);
    }
}
