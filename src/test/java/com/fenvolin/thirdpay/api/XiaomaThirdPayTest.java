/*
 * Drives XiaomaThirdPay through each pay way from a plain host activity and checks the strings
 * PayResults records. Each test builds PayParams on the RechargePage and calls toPay or
 * toNoPassPay. It then awaits a posted result, reads one at once, or plays the other side:
 * answering PayActivity, reading the started view intent, or starting AliNoPassReturnActivity with
 * a status URI. PayTask.cashier is a static answer hook that one test replaces, so it is reset
 * after every test.
 */
package com.fenvolin.thirdpay.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;

import com.alipay.sdk.app.PayTask;
import com.fenvolin.thirdpay.api.activity.AliNoPassReturnActivity;
import com.fenvolin.thirdpay.api.strategy.UnionPayParams;
import com.google.gson.Gson;
import com.unionpay.uppay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Each pay way as a recharge page calls it: the page builds PayParams and hands results back. */
@RunWith(RobolectricTestRunner.class)
public class XiaomaThirdPayTest {

    /** A recharge page: like TqrCodeRechargeActivity it passes activity results to the pay SDK. */
    public static class RechargePage extends Activity {
        /**
         * A null data intent is dropped; otherwise newInstance(null) is called to check for null
         * and again to forward the intent to getPayResult.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (data != null && XiaomaThirdPay.newInstance(null) != null) {
                XiaomaThirdPay.newInstance(null).getPayResult(data);
            }
        }
    }

    /**
     * Field initializers run anew for each test, so every test gets a fresh page and an empty
     * PayResults.
     */
    private final Activity page = Robolectric.buildActivity(RechargePage.class).setup().get();
    private final PayResults results = new PayResults();

    @After
    public void restoreCashier() {
        // cashier is static, so a stub left by alipayStatusesReachTheListener would otherwise
        // answer later ALiPay tests.
        PayTask.cashier = PayTask.UNPAID;
    }

    /**
     * Builds params for one pay way on the test page with a fixed wxAppId and starts payment,
     * reporting to the shared PayResults.
     */
    private void pay(PayWay way, String payData) {
        XiaomaThirdPay.newInstance(new PayParams.Builder(page).payWay(way).payData(payData).wxAppId("wx0000000000000000").build())
                .toPay(results);
    }

    @Test
    public void alipayComesBackCancelled() throws Exception {
        pay(PayWay.ALiPay, "app_id=2021000000000000&biz_content=%7B%22out_trade_no%22%3A%22R1%22%7D");
        // With the default UNPAID cashier the payment reports cancel; await is needed because that
        // answer is posted back to the main looper.
        assertEquals("[cancel ALiPay]", results.await());
    }

    @Test
    public void alipayStatusesReachTheListener() throws Exception {
        // resultStatus 4000 maps to failure code -1 with 支付失败, while 9000 with a trade response
        // maps to success.
        PayTask.cashier = orderInfo -> Collections.singletonMap("resultStatus", "4000");
        pay(PayWay.ALiPay, "order");
        assertEquals("[fail ALiPay -1 支付失败]", results.await());
        PayTask.cashier = orderInfo -> {
            Map<String, String> m = new HashMap<>();
            m.put("memo", "");
            m.put("result", "{\"alipay_trade_app_pay_response\":{}}");
            m.put("resultStatus", "9000");
            return m;
        };
        // heard is cleared so that the second await waits for the new result instead of returning
        // the first at once.
        results.heard.clear();
        pay(PayWay.ALiPay, "order");
        assertEquals("[success ALiPay]", results.await());
    }

    @Test
    public void wechatIsNotInstalled() throws Exception {
        pay(PayWay.WXPay, "{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1\",\"prepayid\":\"p\",\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        // No await here: the failure with code -7 is already recorded when toPay returns.
        assertEquals("[fail WXPay -7 未安装微信客户端，交易失败]", results.heard.toString());
    }

    @Test
    public void unionPayComesBackCancelled() throws Exception {
        UnionPayParams params = new UnionPayParams();
        params.setMode("00");
        params.setTn("201912300000001");
        pay(PayWay.UPPay, new Gson().toJson(params));
        // UPPay starts PayActivity for a result; the test builds that activity from the sent
        // intent and hands its result code and intent back to the page, whose onActivityResult
        // forwards them to getPayResult.
        ShadowActivity.IntentForResult sent = shadowOf(page).getNextStartedActivityForResult();
        ActivityController<PayActivity> uppay = Robolectric.buildActivity(PayActivity.class, sent.intent).setup();
        shadowOf(page).receiveResult(sent.intent, shadowOf(uppay.get()).getResultCode(), shadowOf(uppay.get()).getResultIntent());
        assertEquals("[cancel UPPay]", results.heard.toString());
    }

    @Test
    public void ccbComesBackUnpaid() {
        pay(PayWay.CCBPay, "MERCHANTID=105000000000000&ORDERID=R1&PAYMENT=0.01&MAC=0123456789abcdef0123456789abcdef");
        // CCBPay reports failure -1 with 支付失败 already when toPay returns.
        assertEquals("[fail CCBPay -1 支付失败]", results.heard.toString());
    }

    @Test
    public void wechatH5OpensThePayPageWithItsReferer() {
        // The payData JSON carries the pay page URL, which becomes the intent data, and the
        // referer, which becomes the Referer entry of the EXTRA_HEADERS bundle; opening the page
        // reports no result yet.
        pay(PayWay.WXH5Pay, "{\"referer\":\"https://h5.example/\",\"h5url\":\"https://wx.tenpay.example/pay?id=1\",\"keepActivity\":true}");
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse("https://wx.tenpay.example/pay?id=1"), open.getData());
        assertEquals("https://h5.example/", open.getBundleExtra(Browser.EXTRA_HEADERS).getString("Referer"));
        assertTrue(results.heard.isEmpty());
    }

    @Test
    public void alipayWithoutPasswordReturnReportsItsStatus() {
        // toNoPassPay starts an intent with the alipays URI; starting the return activity with
        // status=UNSIGN then reaches the listener as failure 6004.
        XiaomaThirdPay.newInstance(new PayParams.Builder(page).payWay(PayWay.ALiPay).payData("alipays://platformapi/startapp?appId=60000157").build())
                .toNoPassPay(results);
        assertEquals("alipays", shadowOf(page).getNextStartedActivity().getData().getScheme());
        Robolectric.buildActivity(AliNoPassReturnActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("xl://openpaywithoutpass:8888/alipaywithoutpass?status=UNSIGN"))).setup();
        assertEquals("[fail ALiPay 6004 未知错误]", results.heard.toString());
    }
}
