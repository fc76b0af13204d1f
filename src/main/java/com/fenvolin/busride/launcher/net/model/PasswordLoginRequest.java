/*
 * Request body for password login; it adds only a password to what CommonRequestBody carries.
 */
package com.fenvolin.busride.launcher.net.model;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * 请求：密码登录
 */
public class PasswordLoginRequest extends CommonRequestBody {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
