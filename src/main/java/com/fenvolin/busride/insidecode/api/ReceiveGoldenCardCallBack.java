/*
 * Callback for claiming a card: the card number on success, or an error code and message.
 */
package com.fenvolin.busride.insidecode.api;

public interface ReceiveGoldenCardCallBack {
    void onSuccess(String cardNo);
    void onError(String errorCode, String errorMsg);
}
