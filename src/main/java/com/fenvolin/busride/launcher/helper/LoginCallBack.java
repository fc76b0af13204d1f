/*
 * Single-method callback for the end of a login, so it fits a lambda.
 */
package com.fenvolin.busride.launcher.helper;

/**
 * 登录完成后的回调
 */
public interface LoginCallBack {
    void onLoggedIn();
}
