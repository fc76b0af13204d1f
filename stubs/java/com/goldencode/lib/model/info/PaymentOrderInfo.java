/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): a data class
 * with the members its callers use; they are the same as the riding-code SDK's own PaymentOrderInfo.
 */
package com.goldencode.lib.model.info;

public class PaymentOrderInfo extends tqr.ixiaoma.com.sdk.model.info.PaymentOrderInfo {
}
