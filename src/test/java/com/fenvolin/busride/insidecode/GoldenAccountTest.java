package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.sdk.app.PayTask;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceWithdrawActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionListActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.insidecode.fragment.GoldenCodeFragment;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/**
 * The golden card received on the app's own path shows a riding code; the account's screens. A paid recharge raises the balance shown, a withdraw lowers
 * it and shows its result, the lists and the card detail show what was done, and the pay mode is
 * switched.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldenAccountTest extends InsidecodeTestSupport {

    @After
    public void unpaid() {
        PayTask.cashier = PayTask.UNPAID;
    }

    /**
     * Receives the Taiyuan golden card from the card list, as a user does: CodeApp registers the
     * signed-in user, the receive screen opens and its button opens the e-card.
     */
    private String openGoldenAccount(String authCode) {
        String user = signIn(authCode);
        city("TY_GOLD_APPKEY", "太原");
        // the city list the launcher keeps (the withdraw result reads it)
        com.fenvolin.busride.model.CityInfo ty = new com.fenvolin.busride.model.CityInfo();
        ty.setAppKey("TY_GOLD_APPKEY");
        ty.setCity("太原");
        BusRideHelper.setCityList(app(), java.util.Collections.singletonList(ty));
        Activity list = startPage("receive_card_list_activity", null);
        waitFor(() -> screenTexts(list).contains("太原金码乘车卡"), () -> screenTexts(list));
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "太原金码乘车卡", android.view.View.FIND_VIEWS_WITH_TEXT);
        android.view.View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (android.view.View) row.getParent();
        row.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null
                || (started[0] = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Activity receive = open(started[0]);
        assertEquals(GoldenCodeReceiveCardActivity.class, receive.getClass());
        receive.findViewById(R.id.btn_receive_card).performClick();
        waitFor(() -> BusRideHelper.getUsedCard(app()) != null && BusRideHelper.getUsedCard(app()).getCardNo() != null, () -> screenTexts(receive));
        return user;
    }

    /** The recharge page from CodeApp's RECHARGE_ACTIVITY: the first amount (10元) and pay way. */
    private void recharge() {
        PayTask.cashier = GoldenAccountTest::pay;
        Bundle b = new Bundle();
        b.putString("card_used_info", new Gson().toJson(BusRideHelper.getUsedCard(app())));
        Activity a = startPage("RECHARGE_ACTIVITY", b);
        assertEquals(GoldenCodeRechargeActivity.class, a.getClass());
        RecyclerView ways = a.findViewById(R.id.rv_pay_ways);
        waitFor(() -> ways.getAdapter().getItemCount() > 0, () -> screenTexts(a));
        a.findViewById(R.id.btn_recharge).performClick();
        waitFor(a::isFinishing, () -> screenTexts(a));
    }

    /** Opens a screen (as GoldenCodeFragment's routes do) and waits until it shows all the texts. */
    private Activity shows(Class<? extends Activity> screen, String... texts) {
        Activity a = open(new Intent(app(), screen));
        List<String> want = Arrays.asList(texts);
        waitFor(() -> screenTexts(a).containsAll(want), () -> screenTexts(a));
        return a;
    }

    /** True when the screen shows the texts in this order. */
    private static boolean inOrder(Activity a, String... texts) {
        int i = 0;
        for (String shown : screenTexts(a)) {
            if (i < texts.length && shown.equals(texts[i])) i++;
        }
        return i == texts.length;
    }

    /** The received card's riding code shows on the code tab. */
    @Test
    public void receivedCardShowsAGoldenCode() {
        openGoldenAccount("golden-code");
        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        FragmentActivity tab = host(s.getCodeFragment());
        waitFor(() -> texts(tab.getWindow().getDecorView()).contains("太原金码乘车卡"), () -> texts(tab.getWindow().getDecorView()));
        Fragment code = tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fl_card_content);
        assertEquals(GoldenCodeFragment.class, code.getClass());
        ImageView qr = code.getView().findViewById(R.id.iv_qrcode);
        waitFor(() -> qr.isShown() && qr.getDrawable() instanceof BitmapDrawable, () -> texts(code.getView()));
        assertTrue(TqrCardTest.read(qr).startsWith("700169"));
    }

    /** The card detail and the balance detail. */
    @Test
    public void paidRechargeRaisesTheBalanceShown() {
        openGoldenAccount("golden-recharge");
        shows(GoldenCodeCardDetailActivity.class, "太原金码乘车卡", "0.00");
        recharge();
        shows(GoldenCodeCardDetailActivity.class, "太原金码乘车卡", "10.00");
        shows(GoldenCodeBalanceDetailActivity.class, "余额充值", "+10.00", "充值成功");
    }

    /** Balance detail: withdrawing lowers the balance; the result screen recalls it. */
    @Test
    public void withdrawLowersTheBalanceAndShowsTheResult() {
        openGoldenAccount("golden-withdraw");
        recharge();
        Activity w = shows(GoldenCodeBalanceWithdrawActivity.class, "支付宝");
        waitFor(() -> screenTexts(w).toString().contains("10.00"), () -> screenTexts(w));
        w.findViewById(806289746).performClick();
        waitFor(w::isFinishing, () -> screenTexts(w));
        Activity result = nextFrom(w);
        assertEquals(GoldenCodeBalanceWithdrawResultActivity.class, result.getClass());
        shows(GoldenCodeCardDetailActivity.class, "0.00");
        shows(GoldenCodeBalanceDetailActivity.class, "余额提现", "10.00", "提现中");

        result.findViewById(806289601).performClick();
        waitFor(() -> screenTexts(result).contains("撤回申请成功"), () -> screenTexts(result));
        shows(GoldenCodeCardDetailActivity.class, "10.00");
    }

    /**
     * Real name, as GoldenCodeFragment opens it, takes the user's name, ID and phone and
     * submits them; the gateway's answer passes (checked with the key busride.gatewayKey names) and
     * the receive page opens.
     */
    @Test
    public void realNameSubmits() {
        signIn("golden-real-name");
        Activity a = open(new Intent(app(), com.fenvolin.busride.insidecode.activity.golden.RealNameActivity.class));
        ((android.widget.EditText) a.findViewById(806289815)).setText("张三");
        ((android.widget.EditText) a.findViewById(806289817)).setText("110101199003071233");
        a.findViewById(806289821).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null, () -> screenTexts(a));
        assertEquals("实名认证成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(com.fenvolin.busride.insidecode.activity.golden.GoldenCodeReceiveCardActivity.class, nextFrom(a).getClass());
    }

    /** A ride the bus reader takes by the pay mode's channel is listed; a tap opens its detail. */
    @Test
    public void rideIsListedWithItsDetail() {
        String user = openGoldenAccount("golden-ride");
        post("/gateway/tran/ride", "{\"userId\":\"" + user + "\",\"tranAmt\":\"2\"}");
        Activity list = shows(GoldenCodeTransactionListActivity.class, "-2.00", "支付成功");
        ((RecyclerView) list.findViewById(806289757)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        Activity detail = nextFrom(list);
        assertEquals(GoldenCodeTransactionDetailActivity.class, detail.getClass());
        assertTrue(screenTexts(detail).containsAll(Arrays.asList("-2.00元", "支付宝")));
    }

    /** The pay-mode page lists the pay ways; switching to the balance makes it the current one. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void payModeIsSwitchedToTheBalance() {
        openGoldenAccount("golden-paymode");
        Activity a = startPage("golden_payment_setting_activity", null);
        assertEquals(GoldenCodeModeSettingActivity.class, a.getClass());
        RecyclerView rows = a.findViewById(R.id.listView);
        waitFor(() -> inOrder(a, "当前支付方式", "支付宝先乘后付", "其他支付方式", "余额 0.00元", "微信先乘后付"), () -> screenTexts(a));
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.goldencode_confirm_tx).performClick();
        waitFor(() -> inOrder(a, "当前支付方式", "余额 0.00元", "其他支付方式", "支付宝先乘后付", "微信先乘后付"), () -> screenTexts(a));
    }

    /** An account check answered after the code page let go of its presenter is dropped, with no crash. */
    @Test
    public void accountCheckAnsweredAfterDetachIsDropped() throws Exception {
        String user = openGoldenAccount("golden-detach");
        com.fenvolin.busride.insidecode.contract.RidingCodeContract.View2 v = viewOn(com.fenvolin.busride.insidecode.contract.RidingCodeContract.View2.class);
        replyAfterDetachDoesNotCrash(() -> {
            com.fenvolin.busride.insidecode.presenter.RidingCodePresenter p = new com.fenvolin.busride.insidecode.presenter.RidingCodePresenter(v);
            p.getAccountInfo(user, BusRideHelper.getUsedCard(app()).getCompanyNum());
            p.detach();
        });
    }

    /** A failed account check whose answer is on its way to the code page when the page lets go of its presenter is dropped, with no crash. */
    @Test
    public void failedAccountCheckPostedBeforeDetachIsDropped() throws Exception {
        com.fenvolin.busride.insidecode.contract.RidingCodeContract.View2 v = viewOn(com.fenvolin.busride.insidecode.contract.RidingCodeContract.View2.class);
        com.fenvolin.busride.insidecode.presenter.RidingCodePresenter p = new com.fenvolin.busride.insidecode.presenter.RidingCodePresenter(v);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        p.checkRidingCode("golden-no-account", "TY_GOLD_APPKEY");
        untilPosted();
        p.detach();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opening WeChat's password-free pay from the pay-mode page signs WeChat, which then offers to close it. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void openingWithholdSignsTheTappedChannel() {
        openGoldenAccount("golden-withhold");
        Activity a = startPage("golden_payment_setting_activity", null);
        waitFor(() -> inOrder(a, "其他支付方式", "余额 0.00元", "微信先乘后付"), () -> screenTexts(a));
        ((RecyclerView) a.findViewById(R.id.listView)).findViewHolderForAdapterPosition(4).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.goldencode_confirm_tx).performClick();
        // the signing is done; WeChat's own no-pass step is not supported here, so the page says so
        waitFor(() -> "开通免密支付失败".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), () -> screenTexts(a));
        Activity again = startPage("golden_payment_setting_activity", null);
        waitFor(() -> inOrder(again, "其他支付方式", "余额 0.00元", "微信先乘后付"), () -> screenTexts(again));
        ((RecyclerView) again.findViewById(R.id.listView)).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("关闭微信免密支付"));
    }

    /** A pull-to-refresh of the balance detail that fails stops the spinner. */
    @Test
    public void failedBalanceRefreshStopsTheSpinner() throws Exception {
        login("golden-no-account");
        Activity detail = open(new Intent(app(), GoldenCodeBalanceDetailActivity.class));
        android.support.v4.widget.SwipeRefreshLayout swipe = pullToRefresh(detail);
        waitFor(() -> !swipe.isRefreshing(), org.robolectric.shadows.ShadowToast::getTextOfLatestToast);
    }
}
