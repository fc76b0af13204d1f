/*
 * Handed to PayUtils, which reports a payment status string through payResult.
 */
package com.velroria.increatorpay.callback;

public interface PayResultCallback {
    void payResult(String stute);
}
