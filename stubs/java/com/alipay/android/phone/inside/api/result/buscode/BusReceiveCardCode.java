// Stand-in for Alipay Inside (com.alipay.android.phone.inside): result codes of BusReceiveCardCode operations.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Only three fixed codes exist; the constructor is private.
 */
public class BusReceiveCardCode extends ResultCode {
    public static final BusReceiveCardCode SUCCESS = new BusReceiveCardCode("success", "SUCCESS");
    public static final BusReceiveCardCode PARAMS_ILLEGAL = new BusReceiveCardCode("params_illegal", "PARAMS_ILLEGAL");
    public static final BusReceiveCardCode FAILED = new BusReceiveCardCode("failed", "FAILED");

    private BusReceiveCardCode(String value, String memo) {
        super(value, memo);
    }
}
