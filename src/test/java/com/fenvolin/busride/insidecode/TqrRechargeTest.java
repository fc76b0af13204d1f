package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeRechargeActivity;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * C11, C12: a tqr recharge paid through the pay stand-in (set to paid here) raises the balance
 * shown; withdrawing it lowers it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TqrRechargeTest extends InsidecodeTestSupport {

    @After
    public void unpaid() {
        PayTask.cashier = PayTask.UNPAID;
    }

    /** A cashier that pays: the pay platform tells the riding-code platform, then answers 9000. */
    private static Map<String, String> pay(String orderInfo) {
        try {
            String tranSno = orderInfo.substring(orderInfo.indexOf("tranSno=") + 8).split("&")[0];
            HttpURLConnection c = (HttpURLConnection) new URL(backend.address() + "/gateway/recharge/notify").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"tranSno\":\"" + tranSno + "\",\"tradeStatus\":\"SUCCESS\"}").getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Map<String, String> r = new HashMap<>();
        r.put("resultStatus", "9000");
        r.put("result", "");
        return r;
    }

    private void recharge() {
        receiveTqrCard();
        PayTask.cashier = TqrRechargeTest::pay;
        Bundle b = new Bundle();
        b.putString("card_used_info", new Gson().toJson(BusRideHelper.getUsedCard(app())));
        Activity a = startPage("RECHARGE_ACTIVITY", b);
        assertEquals(TqrCodeRechargeActivity.class, a.getClass());
        android.support.v7.widget.RecyclerView ways = a.findViewById(R.id.rv_recharge_pay_ways);
        waitFor(() -> ways.getAdapter().getItemCount() > 0, () -> screenTexts(a));
        a.findViewById(R.id.btn_recharge).performClick();
        waitFor(a::isFinishing, () -> screenTexts(a));

    }

    private void balanceShows(String amount) {
        Activity detail = open(new Intent(app(), TqrCodeCardDetailActivity.class));
        waitFor(() -> screenTexts(detail).contains(amount), () -> screenTexts(detail));
    }

    @Test
    public void paidRechargeRaisesTheBalance() {
        signIn("tqr-recharge");
        recharge();
        balanceShows("10.00");
        Activity detail = open(new Intent(app(), com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceDetailActivity.class));
        waitFor(() -> screenTexts(detail).contains("+10.00"), () -> screenTexts(detail));
    }

    @Test
    public void withdrawLowersTheBalance() {
        signIn("tqr-withdraw");
        recharge();
        Activity w = open(new Intent(app(), TqrCodeBalanceWithdrawActivity.class));
        waitFor(() -> !((android.widget.TextView) w.findViewById(806289741)).getText().toString().isEmpty(), () -> screenTexts(w));
        ((android.widget.EditText) w.findViewById(806289847)).setText("13800000000");
        w.findViewById(806289746).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(806289926).performClick();
        waitFor(w::isFinishing, () -> screenTexts(w));
        assertEquals(TqrCodeBalanceWithdrawResultActivity.class, nextFrom(w).getClass());
        balanceShows("0.00");
    }
}
