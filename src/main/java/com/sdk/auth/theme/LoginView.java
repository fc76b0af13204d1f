/*
 * Actions a login page exposes: other, custom or cancelled login, a number string and its result
 * callback.
 */
package com.sdk.auth.theme;

import com.prileLix.srsZKR.core.ResultCallback2;
import com.aldavio.sdk.model.VerifyResult;

public interface LoginView {
    void doOtherLogin();

    void customizeLogin();

    void cancelLogin();

    String getFakeNumber();

    ResultCallback2<VerifyResult> getCallback();
}
