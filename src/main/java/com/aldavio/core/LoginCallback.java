/*
 * Login result callback for VerifyResult that adds user-cancel and other-login events.
 */
package com.aldavio.core;

import com.aldavio.sdk.model.VerifyResult;

public abstract class LoginCallback extends ResultCallback2<VerifyResult> {

    public abstract void onUserCanceled();

    public abstract void onOtherLogin();

}
