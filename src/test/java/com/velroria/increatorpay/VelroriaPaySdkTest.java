/*
 * Drives the recharge SDK under Robolectric against a BackendServer whose address goes into the
 * busride.backend system property before each test and is cleared after it. The SDK is started
 * from a bare activity. The Payactivity it launches for a result is built by hand from that launch
 * intent, and its next-step button is clicked. The first test follows the order to the result page
 * once a fake cashier answers; the second stops at a refusal toast. PayTask.cashier is shared
 * static state, so teardown puts it back to UNPAID.
 */
package com.velroria.increatorpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.velroria.increatorpay.ui.Payactivity;
import com.velroria.increatorpay.ui.SmkPayResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VelroriaPaySdkTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // The server is started with 0 and its address is read back, so no test assumes where it
        // listens.
        server = BackendServer.start(0);
        System.setProperty("busride.backend", server.address());
    }

    @After
    public void stopBackend() {
        // Reset before the server stops, because cashier is static and a lambda left over from one
        // test would answer the next test's payment.
        PayTask.cashier = PayTask.UNPAID;
        System.clearProperty("busride.backend");
        server.stop();
    }

    /**
     * Polls at most 1000 times: each round runs the queued main-looper tasks, then calls the
     * probe, and a non-null result ends the wait. The probe must therefore return null while not
     * ready. With 10 ms sleeps, that is roughly 10 s plus idle time before the AssertionError.
     */
    private static <T> T await(Callable<T> what) throws Exception {
        for (int i = 0; i < 1000; i++) {
            // Idling first lets posted callbacks, such as the result-page launch, run before the
            // probe looks.
            shadowOf(Looper.getMainLooper()).idle();
            T t = what.call();
            if (t != null) return t;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void rechargeOrdersAtTheServerAndShowsTheResultPage() throws Exception {
        // a paid Alipay answer, so the flow reaches the result page
        PayTask.cashier = orderInfo -> Collections.singletonMap("resultStatus", orderInfo.startsWith("out_trade_no=NN") ? "9000" : "4000");
        // A plain activity plays the caller, so the SDK's start-for-result can be read off its
        // shadow.
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        VelroriaPaySdk.init(RuntimeEnvironment.getApplication());
        VelroriaPaySdk.incratorPay(card, "450102199001011234", "张三", "00", "00", "17");
        ShadowActivity.IntentForResult open = shadowOf(card).getNextStartedActivityForResult();
        assertEquals(Payactivity.class.getName(), open.intent.getComponent().getClassName());
        // Robolectric only records started activities, so Payactivity is built from the captured
        // intent to run it.
        Payactivity pay = Robolectric.buildActivity(Payactivity.class, open.intent).setup().get();

        pay.findViewById(R.id.next_step).performClick();
        // The launch does not happen inside performClick, so it is polled. The cashier answers
        // 9000 only for order info starting out_trade_no=NN, and the order number is checked for
        // that prefix below.
        ShadowActivity.IntentForResult result = await(() -> shadowOf(pay).getNextStartedActivityForResult());
        SmkPayResultActivity page = Robolectric.buildActivity(SmkPayResultActivity.class, result.intent).setup().get();
        // No grid item is clicked in this test, so 10.00 comes from the amount Payactivity starts
        // with, shown with two decimals.
        assertEquals("10.00", ((TextView) page.findViewById(R.id.nnsmk_amt)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.smk_order_no)).getText().toString().startsWith("NN"));
    }

    /** A custom amount of only a decimal point is refused as empty, and the page stays. */
    @Test
    public void customAmountOfOnlyAPointIsRefused() {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        VelroriaPaySdk.init(RuntimeEnvironment.getApplication());
        VelroriaPaySdk.incratorPay(card, "450102199001011234", "张三", "00", "00", "17");
        Payactivity pay = Robolectric.buildActivity(Payactivity.class, shadowOf(card).getNextStartedActivityForResult().intent).setup().get();
        GridView grid = pay.findViewById(R.id.grid);
        // The sixth item (position and id both 5) is picked first, so the amount is taken from the
        // ed_tradeMoney text rather than a preset.
        grid.performItemClick(null, 5, 5);
        ((EditText) pay.findViewById(R.id.ed_tradeMoney)).setText(".");
        pay.findViewById(R.id.next_step).performClick();
        // The latest toast is read because nothing is started on refusal; a lone "." carries no
        // digits and is treated like an empty field.
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
    }
}
