/*
 * Exercises the tqr card's money flows: a recharge paid through PayTask with its cashier set to
 * this class's pay, the balance on the card-detail and balance-detail pages, a withdrawal, a paid
 * card deposit shown in the transaction list and detail, and a failed balance refresh. recharge()
 * and balanceShows() are shared steps, and each test signs in or logs in before using them. The
 * cashier is a static field, so the @After hook puts it back to unpaid after every test, whether
 * the test passed or failed.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDepositActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeTransactionDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeTransactionListActivity;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * A paid card deposit is listed among the transactions and shown in their detail.
 * A tqr recharge paid through the pay stand-in (set to paid here) raises the balance
 * shown; withdrawing it lowers it again.
 */
@RunWith(RobolectricTestRunner.class)
public class TqrRechargeTest extends InsidecodeTestSupport {

    @After
    public void unpaid() {
        // Without this reset, a cashier set by recharge or by the deposit test would carry over
        // into the next test.
        PayTask.cashier = PayTask.UNPAID;
    }

    /**
     * Shared recharge step: it receives a tqr card and lets the cashier pay. It then opens the
     * page registered as RECHARGE_ACTIVITY, with the used card as JSON under card_used_info, waits
     * for at least one pay way and presses recharge. The page finishing ends the step, and callers
     * then expect a balance of 10.00.
     */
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

    /**
     * Opens a fresh card-detail page each time and waits for one of its texts to equal the amount.
     * Because contains on the list compares whole texts, 10.00 does not match +10.00.
     */
    private void balanceShows(String amount) {
        Activity detail = open(new Intent(app(), TqrCodeCardDetailActivity.class));
        waitFor(() -> screenTexts(detail).contains(amount), () -> screenTexts(detail));
    }

    @Test
    public void paidRechargeRaisesTheBalance() {
        signIn("tqr-recharge");
        recharge();
        balanceShows("10.00");
        // The balance detail lists the recharge as a signed entry, +10.00, apart from the plain
        // balance 10.00 shown on the card detail.
        Activity detail = open(new Intent(app(), com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceDetailActivity.class));
        waitFor(() -> screenTexts(detail).contains("+10.00"), () -> screenTexts(detail));
    }

    /** The card detail's recharge row checks the city's pay configurations and opens the recharge page. */
    @Test
    public void rechargeRowOpensTheRechargePage() {
        signIn("tqr-recharge-row");
        recharge();
        Activity detail = open(new Intent(app(), TqrCodeCardDetailActivity.class));
        waitFor(() -> screenTexts(detail).contains("10.00"), () -> screenTexts(detail));
        ((android.support.v7.widget.RecyclerView) detail.findViewById(R.id.rv_action_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(detail).peekNextStartedActivity() != null, () -> screenTexts(detail));
        assertEquals(TqrCodeRechargeActivity.class.getName(), org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A pull-to-refresh of the balance list that fails stops the spinner. */
    @Test
    public void failedRefreshStopsTheSpinner() throws Exception {
        // This test uses login without receiving a tqr card, which is the setup under which the
        // pull-to-refresh is expected to fail; the test only needs the spinner to stop.
        login("tqr-no-account");
        Activity detail = open(new Intent(app(), com.fenvolin.busride.insidecode.activity.tqr.TqrCodeBalanceDetailActivity.class));
        android.support.v4.widget.SwipeRefreshLayout swipe = pullToRefresh(detail);
        waitFor(() -> !swipe.isRefreshing(), ShadowToast::getTextOfLatestToast);
    }

    @Test
    public void withdrawLowersTheBalance() {
        signIn("tqr-withdraw");
        recharge();
        Activity w = open(new Intent(app(), TqrCodeBalanceWithdrawActivity.class));
        // The withdraw page's views are reached by raw ids; the wait holds until both text views
        // read here are non-empty, before a phone number is typed.
        waitFor(() -> !((android.widget.TextView) w.findViewById(806289741)).getText().toString().isEmpty()
                && !((android.widget.TextView) w.findViewById(806289742)).getText().toString().isEmpty(), () -> screenTexts(w));
        ((android.widget.EditText) w.findViewById(806289847)).setText("13800000000");
        // This click leads to a dialog, which must exist and be showing before its button is
        // pressed.
        w.findViewById(806289746).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(806289926).performClick();
        waitFor(w::isFinishing, () -> screenTexts(w));
        // Once the withdraw page finishes, the result page it started is taken from it.
        Activity result = nextFrom(w);
        assertEquals(TqrCodeBalanceWithdrawResultActivity.class, result.getClass());
        // The whole 10.00 from the shared recharge is withdrawn, so the card detail then shows
        // 0.00.
        assertTrue(screenTexts(result).toString(), screenTexts(result).contains("提现申请已提交 10.00元"));
        balanceShows("0.00");
    }

    @Test
    public void paidDepositShowsInTransactions() {
        signIn("tqr-deposit");
        receiveTqrCard();
        com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem card = BusRideHelper.getUsedCard(app());
        // The deposit value 20 saved on the used card is what is paid; it shows later as -20.00 in
        // the list and -20.00元 in the detail.
        card.setConfigureDepositValue("20");
        BusRideHelper.saveUsedCard(app(), card);
        // A one-city list is saved with appKey LZ_TQR_APPKEY and city 兰州, the name that the
        // expected success toast contains.
        com.fenvolin.busride.model.CityInfo city = new com.fenvolin.busride.model.CityInfo();
        city.setAppKey("LZ_TQR_APPKEY");
        city.setCity("兰州");
        BusRideHelper.setCityList(app(), java.util.Collections.singletonList(city));
        PayTask.cashier = TqrRechargeTest::pay;
        Activity d = open(new Intent(app(), TqrCodeCardDepositActivity.class));
        d.findViewById(R.id.btn_receive_card).performClick();
        // The supplier returns null until a dialog exists, so the wait below can poll it safely
        // before the pay-way rows have been added.
        java.util.function.Supplier<android.view.ViewGroup> ways = () -> ShadowDialog.getLatestDialog() == null ? null
                : (android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        waitFor(() -> ways.get() != null && ways.get().getChildCount() > 0, () -> screenTexts(d));
        ways.get().getChildAt(0).performClick();
        // The test waits for any toast that mentions 押金 and only then asserts the exact text, so
        // an earlier unrelated toast does not end the wait.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("押金"), () -> screenTexts(d));
        assertEquals("已成功缴纳兰州乘车码押金", ShadowToast.getTextOfLatestToast());
        Activity list = open(new Intent(app(), TqrCodeTransactionListActivity.class));
        android.support.v7.widget.RecyclerView rows = list.findViewById(R.id.rv_transaction_list);
        waitFor(() -> screenTexts(list).contains("-20.00"), () -> screenTexts(list));
        // Row 0 is expected to be the deposit, and the click goes to its container view, which
        // opens the detail.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Activity detail = nextFrom(list);
        assertEquals(TqrCodeTransactionDetailActivity.class, detail.getClass());
        List<String> shown = screenTexts(detail);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("-20.00元", "支付成功", "支付宝")));
    }
}
