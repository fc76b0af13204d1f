/*
 * Single-method hook that is handed a LoginCallCallback through register.
 */
package com.veldevia.proxy.yjyz.callback;

import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;

public interface LoginResultCallback {
    void register(LoginCallCallback it);
}
