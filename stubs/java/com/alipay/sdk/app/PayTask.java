// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no Alipay cashier here, so every
// payment comes back as "6001" (the user cancelled). Only tests install another cashier.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answers payV2 in place of the Alipay cashier. */
    public interface Cashier {
        Map<String, String> payV2(String orderInfo);
    }

    /** The stand-in cashier: the order stays unpaid. */
    public static final Cashier UNPAID = new Cashier() {
        @Override
        public Map<String, String> payV2(String orderInfo) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
            return result;
        }
    };

    public static Cashier cashier = UNPAID;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        return cashier.payV2(orderInfo);
    }
}
