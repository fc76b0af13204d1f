/*
 * Eagerly created single instance holding two values shared across the login screens: the callback
 * to run after login and the login channel.
 */
package com.fenvolin.busride.launcher.helper;

/**
 * 登录过程中的共享状态：登录成功后的回调和登录渠道
 */
public class AccountHelper {
    private static final AccountHelper INSTANCE = new AccountHelper();

    private LoginCallBack loginCallBack;
    /**
     * An Integer rather than an int, so null means no channel has been set.
     */
    private Integer loginChannel;

    public static AccountHelper getInstance() {
        return INSTANCE;
    }

    public LoginCallBack getLoginCallBack() {
        return loginCallBack;
    }

    public void setLoginCallBack(LoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public Integer getLoginChannel() {
        return loginChannel;
    }

    public void setLoginChannel(Integer loginChannel) {
        this.loginChannel = loginChannel;
    }
}
