/*
 * Request body for changing or recovering a password: the new password travels with an SMS
 * verification code, both set through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：修改/找回密码
 */
public class UpdatePasswordRequest extends CommonRequestBody {
    private String password;
    private String verifyCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
