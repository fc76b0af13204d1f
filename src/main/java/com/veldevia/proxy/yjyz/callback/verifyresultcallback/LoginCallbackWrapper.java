/*
 * Adds the three login-specific handlers of a LoginCallCallback to the completion and error pair,
 * all copied once into final fields.
 */
package com.veldevia.proxy.yjyz.callback.verifyresultcallback;

import com.veldevia.proxy.yjyz.YJYZResult;
import com.veldevia.proxy.yjyz.callback.oauthactivityeventcallback.AuthActivityOtherCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.CallBackWrapper;

/**
 * 取出 LoginCallCallback 中登记的处理
 */
public class LoginCallbackWrapper extends CallBackWrapper<YJYZResult> {
    public final OtherLoginCallback otherLogin;
    public final CancelCallback onCancel;
    public final AuthActivityOtherCallback authActivityOtherCallback;

    public LoginCallbackWrapper(LoginCallCallback callback) {
        // callback must be non-null, since the superclass constructor and the lines below read its
        // fields directly.
        super(callback);
        this.otherLogin = callback.otherLogin;
        this.onCancel = callback.onCancel;
        this.authActivityOtherCallback = callback.authActivityOtherCallback;
    }
}
