package com.fenvolin.busride.insidecode.callback;

/**
 * What the password dialog reports once six digits are entered.
 */
public interface PasswordCallback {

    void onCallback(String data);

    void onCallbackWithFlag(String data, boolean needEncrypt);
}
