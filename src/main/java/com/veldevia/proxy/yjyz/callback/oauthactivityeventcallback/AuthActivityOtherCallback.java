/*
 * Single-method handler receiving an authorization page event as an int.
 */
package com.veldevia.proxy.yjyz.callback.oauthactivityeventcallback;

public interface AuthActivityOtherCallback {
    void handle(int event);
}
