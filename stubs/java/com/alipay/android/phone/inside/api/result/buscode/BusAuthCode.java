// Stand-in for Alipay Inside (com.alipay.android.phone.inside): result codes of BusAuthCode operations.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Only three fixed codes exist; the constructor is private.
 */
public class BusAuthCode extends ResultCode {
    public static final BusAuthCode SUCCESS = new BusAuthCode("success", "SUCCESS");
    public static final BusAuthCode PARAMS_ILLEGAL = new BusAuthCode("params_illegal", "PARAMS_ILLEGAL");
    public static final BusAuthCode FAILED = new BusAuthCode("failed", "FAILED");

    private BusAuthCode(String value, String memo) {
        super(value, memo);
    }
}
