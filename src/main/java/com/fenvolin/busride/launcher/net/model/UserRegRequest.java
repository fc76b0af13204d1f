/*
 * Request body that registers and logs in at once, carrying a password, a verification code and an
 * invite code; any field left unset stays null.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：注册并登录
 */
public class UserRegRequest extends CommonRequestBody {
    private String password;
    private String verifyCode;
    private String inviteCode;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
