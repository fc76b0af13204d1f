/*
 * Pulls the resultStatus entry out of the raw result map; a null map, or a map without that key,
 * leaves the status null.
 */
package com.fenvolin.thirdpay.api;

import android.text.TextUtils;

import java.util.Map;

/**
 * 支付宝同步返回结果
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Walks every key and keeps the value of the one equal to "resultStatus"; TextUtils.equals
        // also copes with a null key.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
