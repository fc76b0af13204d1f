/*
 * Wraps a list of PaymentOrderInfo entries; the getter returns the stored list itself, which may
 * be null.
 */
package tqr.ixiaoma.com.sdk.model.body;

import java.util.List;

import tqr.ixiaoma.com.sdk.model.info.PaymentOrderInfo;

public class PaymentOrderBody {

    private List<PaymentOrderInfo> tranInfos;

    public List<PaymentOrderInfo> getTranInfos() {
        return tranInfos;
    }
}
