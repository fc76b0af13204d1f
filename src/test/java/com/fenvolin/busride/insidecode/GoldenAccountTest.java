package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceWithdrawActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeBalanceWithdrawResultActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeModeSettingActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeRechargeActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionDetailActivity;
import com.fenvolin.busride.insidecode.activity.golden.GoldenCodeTransactionListActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.goldencode.lib.OnRidingCodeListener;
import com.goldencode.lib.RidingCode;
import com.goldencode.lib.model.info.ResultDataInfo;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.RidingEndpoints;

/**
 * C6-C9: the golden account's screens. A paid recharge raises the balance shown, a withdraw lowers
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
     * Registers the signed-in user and opens the golden e-card as CodeApp and the receive page do,
     * the app's server signing each body. The SDK is handed the gateway stand-in's public key: the
     * app hands it the real gateway's key written in its code, whose replies no stand-in can sign,
     * so in an app run this ends in the SDK's verification failure 00006.
     */
    private String openGoldenAccount(String authCode) {
        String user = signIn(authCode);
        city("TY_GOLD_APPKEY", "太原");
        // the city list the launcher keeps (the withdraw result reads it)
        com.fenvolin.busride.model.CityInfo ty = new com.fenvolin.busride.model.CityInfo();
        ty.setAppKey("TY_GOLD_APPKEY");
        ty.setCity("太原");
        BusRideHelper.setCityList(app(), java.util.Collections.singletonList(ty));
        RidingCode sdk = RidingCode.getInstance(app());
        String gw = RidingEndpoints.gatewayPublicKey();
        ResultDataInfo reg = sdk.registerV2GoldenCodeSignBodyData(user, "0", "13800000000");
        await(l -> sdk.registerV2GoldenCode(reg.getSignParamData(), RidingEndpoints.merchantSign(reg.getSignBodyData()), gw, l));
        ResultDataInfo open = sdk.getOpenTcardSignBodyData(user, "140100");
        Object cardNo = await(l -> sdk.openTcard(open.getSignParamData(), RidingEndpoints.merchantSign(open.getSignBodyData()), gw, l));
        CardInfoItem card = card("TY_GOLD_APPKEY", 4, "太原金码乘车卡");
        card.setCompanyNum("140100");
        card.setCompanyName("太原公交");
        card.setCardNo((String) cardNo);
        BusRideHelper.saveUsedCard(app(), card);
        return user;
    }

    private static Object await(Consumer<OnRidingCodeListener> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        call.accept(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
                got.set(data);
            }

            @Override
            public void onFail(String code, String msg) {
                got.set(new AssertionError(code + " " + msg));
            }
        });
        waitFor(() -> got.get() != null);
        if (got.get() instanceof AssertionError) throw (AssertionError) got.get();
        return got.get();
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

    /** C6, C8 (card detail, balance detail). */
    @Test
    public void paidRechargeRaisesTheBalanceShown() {
        openGoldenAccount("golden-recharge");
        shows(GoldenCodeCardDetailActivity.class, "太原金码乘车卡", "0.00");
        recharge();
        shows(GoldenCodeCardDetailActivity.class, "太原金码乘车卡", "10.00");
        shows(GoldenCodeBalanceDetailActivity.class, "余额充值", "+10.00", "充值成功");
    }

    /** C7, C8 (balance detail): withdrawing lowers the balance; the result screen recalls it. */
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
     * C5: real name, as GoldenCodeFragment opens it, takes the user's name, ID and phone and
     * submits them; the SDK checks the gateway's answer with the real gateway's key that
     * RealNameDataSource names, which the stand-in's answer does not match.
     */
    @Test
    public void realNameSubmits() {
        signIn("golden-real-name");
        Activity a = open(new Intent(app(), com.fenvolin.busride.insidecode.activity.golden.RealNameActivity.class));
        ((android.widget.EditText) a.findViewById(806289815)).setText("张三");
        ((android.widget.EditText) a.findViewById(806289817)).setText("110101199003071233");
        a.findViewById(806289821).performClick();
        waitFor(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null, () -> screenTexts(a));
        assertEquals("返回数据验签失败", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** C8: a ride the bus reader takes by the pay mode's channel is listed; a tap opens its detail. */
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

    /** C9: the pay-mode page lists the pay ways; switching to the balance makes it the current one. */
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
}
