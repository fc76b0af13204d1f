/*
 * Receives a payment's outcome: success, cancellation, or failure with a numeric code and message.
 */
package com.fenvolin.thirdpay.api.callback;

import com.fenvolin.thirdpay.api.PayWay;

public interface OnPayResultListener {

    void onPaySuccess(PayWay payWay);

    void onPayCancel(PayWay payWay);

    void onPayFail(PayWay payWay, int code, String msg);
}
