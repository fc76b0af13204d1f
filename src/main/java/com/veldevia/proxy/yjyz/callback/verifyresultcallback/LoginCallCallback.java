/*
 * Holds optional handlers for events on the authorization page, for switching to another login
 * method, and for cancellation, on top of the YJYZResult callback inherited from Callback. Each
 * setter stores its handler in a protected field, replacing any earlier one.
 */
package com.veldevia.proxy.yjyz.callback.verifyresultcallback;

import com.veldevia.proxy.yjyz.YJYZResult;
import com.veldevia.proxy.yjyz.callback.oauthactivityeventcallback.AuthActivityOtherCallback;
import com.veldevia.proxy.yjyz.callback.resultcallback.Callback;

public  class LoginCallCallback extends Callback<YJYZResult> {

    /**
     * 授权页面其他事件回调
     */
    protected AuthActivityOtherCallback authActivityOtherCallback;

    /**
     * 其他方式登录
     */
    protected OtherLoginCallback otherLogin;

    /**
     * 取消登录
     */
    protected CancelCallback onCancel;

    public void authActivityOtherCallback(AuthActivityOtherCallback authActivityOtherCallback) {
        this.authActivityOtherCallback = authActivityOtherCallback;
    }

    /**
     * Nothing in this class invokes the stored handlers; subclasses or same-package code read
     * them.
     */
    public void onOtherLogin(OtherLoginCallback otherLogin) {
        this.otherLogin = otherLogin;
    }

    public void onCancel(CancelCallback onCancel) {
        this.onCancel = onCancel;
    }
}
