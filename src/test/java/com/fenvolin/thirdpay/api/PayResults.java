package com.fenvolin.thirdpay.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenvolin.thirdpay.api.callback.OnPayResultListener;

import java.util.ArrayList;
import java.util.List;

/** Records what the pay listener hears, as "success ALiPay", "cancel UPPay", "fail WXPay -7 ...". */
public class PayResults implements OnPayResultListener {
    public final List<String> heard = new ArrayList<>();

    public void onPaySuccess(PayWay payWay) { heard.add("success " + payWay.name()); }

    public void onPayCancel(PayWay payWay) { heard.add("cancel " + payWay.name()); }

    public void onPayFail(PayWay payWay, int code, String msg) { heard.add("fail " + payWay.name() + " " + code + " " + msg); }

    /** Runs the main looper until a result arrives (pay threads post back to it). */
    public String await() throws InterruptedException {
        for (int i = 0; i < 500 && heard.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return heard.toString();
    }
}
