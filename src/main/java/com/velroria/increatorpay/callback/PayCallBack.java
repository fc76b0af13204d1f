/*
 * Receives the outcome of the two PayModel requests, getOrder and getPayOrder, as success or
 * failure.
 */
package com.velroria.increatorpay.callback;

import com.velroria.increatorpay.ui.OrderBean;

public interface PayCallBack {
    void getOrderOnScuess(OrderBean orderBean);
    void getOrderFailure(String e);
    void getPayOrderScuess(String res);
    void getPayOrderFailure(String e);
}
