/*
 * Request body for invite-code login that carries the invite code and a verification code on top
 * of the common fields, set only through setters.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：邀请码登录
 */
public class LoginWithInviteCodeRequestBody extends CommonRequestBody {
    private String inviteCode;
    private String verifyCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
