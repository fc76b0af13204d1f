/*
 * Checks the CMBPay way, which opens XiaomaCmbPayWebActivity from a plain host activity. The test
 * reads the started intent and builds the web page from it. It then checks the page's title bar
 * views and the WebView held first in ll_content, and fakes the bank sending the page to the
 * callback URL through the WebView client. That URL must be intercepted, reported as success to
 * the listener, and must finish the page.
 */
package com.fenvolin.thirdpay.api.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.thirdpay.R;
import com.fenvolin.thirdpay.api.PayParams;
import com.fenvolin.thirdpay.api.PayWay;
import com.fenvolin.thirdpay.api.XiaomaThirdPay;
import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses its own inline listener instead of PayResults, keeping each outcome as a short string.
 */
@RunWith(RobolectricTestRunner.class)
public class XiaomaCmbPayWebActivityTest {

    @Test
    public void cmbPageOpensWithThirdpayLayoutAndReportsItsCallback() {
        final List<String> results = new ArrayList<>();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // payData is JSON holding the bank page URL and a nested request with an order number and
        // an amount.
        String payData = "{\"h5url\":\"https://mobile.cmbchina.com/NetPayment/BaseHttp.dll?MB_EUserPay\","
                + "\"jsonRequestData\":{\"reqData\":{\"orderNo\":\"9001\",\"amount\":\"10.00\"}}}";
        XiaomaThirdPay.newInstance(new PayParams.Builder(host).payWay(PayWay.CMBPay).payData(payData).build())
                .toPay(new OnPayResultListener() {
                    public void onPaySuccess(PayWay payWay) { results.add("success " + payWay.name()); }
                    public void onPayCancel(PayWay payWay) { results.add("cancel"); }
                    public void onPayFail(PayWay payWay, int code, String msg) { results.add("fail " + code); }
                });

        // toPay only starts the page, so the intent is taken from the host's shadow and the page
        // is built from it, keeping the same extras.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(XiaomaCmbPayWebActivity.class.getName(), started.getComponent().getClassName());
        XiaomaCmbPayWebActivity page = Robolectric.buildActivity(XiaomaCmbPayWebActivity.class, started).setup().get();

        // the 0x47 ids of com.fenvolin.thirdpay.R find the views of the 0x47 layout
        TextView title = page.findViewById(R.id.tv_title);
        assertEquals("招行一网通", title.getText().toString());
        assertEquals(18f, title.getTextSize(), 0.01f); // from the 0x47 style third_titlebar_text
        assertNotNull(((ImageView) page.findViewById(R.id.iv_back)).getDrawable());
        assertNotNull(page.findViewById(R.id.tv_right));
        LinearLayout content = page.findViewById(R.id.ll_content);
        // The WebView is taken as the first child of ll_content rather than looked up by id.
        WebView web = (WebView) content.getChildAt(0);
        // Opening the page alone reports nothing.
        assertTrue(results.isEmpty());

        // the bank sends the page to the callback url the app gave it
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://cmb:8888/transitcmbpay"));
        // shouldOverrideUrlLoading returned true, so the page handled the callback URL itself
        // instead of loading it, and success was reported before that call returned.
        assertEquals("[success CMBPay]", results.toString());
        assertTrue(page.isFinishing());
    }
}
