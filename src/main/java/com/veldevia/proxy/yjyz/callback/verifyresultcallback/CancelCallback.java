/*
 * No-argument handler that LoginCallbackWrapper copies as onCancel.
 */
package com.veldevia.proxy.yjyz.callback.verifyresultcallback;

public interface CancelCallback {
    void handle();
}
