/*
 * Callback with no payload that reports only whether a card may be deregistered.
 */
package com.fenvolin.busride.insidecode.api;

public interface CheckCardCanCancelRegistrationCallback {
    void onSuccess();
    void onFail();
}
