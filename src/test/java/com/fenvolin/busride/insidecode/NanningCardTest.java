/*
 * Exercises the Nanning card through the card list, real-name, receive, detail and pay screens,
 * and also checks the code fragment with no card in use. Payment goes through PayTask.cashier, a
 * static hook that the test sets to payPlatform. payPlatform posts a paid notice to the backend
 * and returns result status 9000. Because cashier is static, the After method resets it to UNPAID
 * so that a paying cashier never carries into another test. Each step waits with
 * peekNextStartedActivity, which leaves the intent queued for nextFrom to open.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.busride.insidecode.activity.nanning.NanningCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.nanning.NanningCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.fragment.NanningCodeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;


/**
 * The Nanning card from the card list: real name, receive, then its detail; a recharge paid
 * through the pay stand-in (set to paid by the test) raises the account's balance and adds a bill.
 */
@RunWith(RobolectricTestRunner.class)
public class NanningCardTest extends InsidecodeTestSupport {

    @After
    public void unpaid() {
        PayTask.cashier = PayTask.UNPAID;
    }

    /** The pay platform: tells the pay server the order is paid, then answers 9000. */
    private static Map<String, String> payPlatform(String orderInfo) {
        // Takes the text after out_trade_no= (13 characters) up to the next &; for
        // a=1&out_trade_no=N7&b=2 this yields N7.
        String orderId = orderInfo.substring(orderInfo.indexOf("out_trade_no=") + 13).split("&")[0];
        post("/json/payNotify", "{\"out_trade_no\":\"" + orderId + "\",\"trade_status\":\"TRADE_SUCCESS\"}");
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "9000");
        r.put("result", "");
        return r;
    }

    /**
     * Builds a fresh detail screen on each call and polls until every given text shows, so one
     * call can check both the balance and the bill.
     */
    private static Activity detailShows(String... texts) {
        Activity a = Robolectric.buildActivity(NanningCardDetailActivity.class).setup().get();
        waitFor(() -> screenTexts(a).containsAll(Arrays.asList(texts)), () -> screenTexts(a));
        return a;
    }

    @Test
    public void receivedCardIsRechargedAndListsItsBill() {
        // Signs in through the backend's third-party auth with the code nanning, saving the login
        // it returns.
        signIn("nanning");
        city("NN_APPKEY", "南宁");
        Activity list = startPage("receive_card_list_activity", null);
        waitFor(() -> screenTexts(list).contains("南宁乘车码"), () -> screenTexts(list));
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "南宁乘车码", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity realName = nextFrom(list);
        ((EditText) realName.findViewById(R.id.et_name)).setText("张三");
        ((EditText) realName.findViewById(R.id.et_id_card)).setText("110101199003071233");
        realName.findViewById(R.id.btn_real_name).performClick();
        waitFor(() -> shadowOf(realName).peekNextStartedActivity() != null, () -> screenTexts(realName));
        Activity receive = nextFrom(realName);
        assertEquals(NanningCodeReceiveCardActivity.class, receive.getClass());
        receive.findViewById(R.id.btn_receive_card).performClick();
        waitFor(() -> shadowOf(receive).peekNextStartedActivity() != null, () -> screenTexts(receive));
        // The receive screen leaves by an implicit intent with this action rather than a class, so
        // the action is checked here instead of the screen being opened.
        assertEquals("com.fenvolin.action.countrywideapp.main", shadowOf(receive).getNextStartedActivity().getAction());

        // Before recharging, the balance reads 0.00; paying the first amount, 10, should then give
        // 10.00 and a +10.00 bill.
        Activity detail = detailShows("0.00");
        PayTask.cashier = NanningCardTest::payPlatform;
        detail.findViewById(R.id.btn_recharge).performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, () -> screenTexts(detail));
        Activity pay = nextFrom(detail);
        // 10元, the first amount, is chosen
        pay.findViewById(com.velroria.increatorpay.R.id.next_step).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null, () -> screenTexts(pay));
        detailShows("10.00", "+10.00");
    }

    /** With no card in use, the Nanning code page closes its screen rather than crashing. */
    @Test
    public void codePageWithoutACardInUseClosesItsScreen() {
        signIn("nanning-none");
        NanningCodeFragment page = new NanningCodeFragment();
        page.setArguments(new android.os.Bundle());
        // host commits with commitNow and idles the looper, so any finish the fragment asks for
        // while it is created has already taken effect.
        assertTrue(host(page).isFinishing());
    }
}
