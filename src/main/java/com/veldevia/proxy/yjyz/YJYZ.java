/*
 * Static entry points for the login flow: login and preLogin each return a fresh requester on
 * every call, and finishAuthActivity asks AldaVio to close the authorization page.
 */
package com.veldevia.proxy.yjyz;

import com.aldavio.core.AldaVio;
import com.veldevia.proxy.yjyz.login.LoginRequester;
import com.veldevia.proxy.yjyz.prelogin.PreLoginRequester;

/**
 * 一键登录入口
 */
public final class YJYZ {

    public static LoginRequester login() {
        return new LoginRequester();
    }

    public static PreLoginRequester preLogin() {
        return new PreLoginRequester();
    }

    /**
     * 关闭授权页
     */
    public static void finishAuthActivity() {
        AldaVio.finishOAuthPage();
    }
}
