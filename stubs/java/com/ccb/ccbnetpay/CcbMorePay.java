// Stand-in for CCB's pay SDK (com.ccb.ccbnetpay.CcbMorePay): no CCB app or cashier here, so every
// payment is reported back as not paid (SUCCESS=N).
package com.ccb.ccbnetpay;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

import java.util.HashMap;
import java.util.Map;

public class CcbMorePay {
    private static final CcbMorePay INSTANCE = new CcbMorePay();

    public static CcbMorePay getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, String params, CcbPayResultListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("SUCCESS", "N");
        listener.onSuccess(data);
    }
}
