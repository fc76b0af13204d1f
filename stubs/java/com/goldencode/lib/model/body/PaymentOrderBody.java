/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use.
 */
package com.goldencode.lib.model.body;

import java.util.List;

import com.goldencode.lib.model.info.PaymentOrderInfo;

public class PaymentOrderBody {

    private List<PaymentOrderInfo> tranInfos;

    public List<PaymentOrderInfo> getTranInfos() {
        return tranInfos;
    }
}
