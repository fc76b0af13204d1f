/*
 * Listener for code requests: a flag on success, or an error code and message on failure.
 */
package com.fenvolin.busride.insidecode.api;

public interface OnCodeResultListener {
    void onSuccess(boolean usds);
    void onFail(String errorCode, String errorMsg);
}
