/*
 * No-argument handler that LoginCallbackWrapper copies as otherLogin.
 */
package com.veldevia.proxy.yjyz.callback.verifyresultcallback;

public interface OtherLoginCallback {
    void handle();
}
