// Stand-in for Alipay Inside (com.alipay.android.phone.inside): result codes of BusGenCode operations.
package com.alipay.android.phone.inside.api.result.buscode;

import com.alipay.android.phone.inside.api.result.ResultCode;

/**
 * Only four fixed codes exist; the constructor is private.
 */
public class BusGenCode extends ResultCode {
    public static final BusGenCode SUCCESS = new BusGenCode("success", "SUCCESS");
    public static final BusGenCode FAILED = new BusGenCode("failed", "FAILED");
    public static final BusGenCode NOCARD = new BusGenCode("nocard", "NOCARD");
    public static final BusGenCode UNAUTH = new BusGenCode("unauth", "UNAUTH");

    private BusGenCode(String value, String memo) {
        super(value, memo);
    }
}
