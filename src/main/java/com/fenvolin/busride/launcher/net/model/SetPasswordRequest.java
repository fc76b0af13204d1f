/*
 * Request body for setting a password; unlike the update request, it carries no verification code.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：设置密码
 */
public class SetPasswordRequest extends CommonRequestBody {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
