/*
 * Login screen view: shows and hides loading, and receives the LoginInfo when login succeeds.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.common.api.bean.LoginInfo;

public interface LoginContract {
    interface LoginView extends BaseDialog{

        void showLoading();

        void hideLoading();

        /*
         * 登录成功
         * @param info 登录信息
         * */
        void loginSuc(LoginInfo info);


    }

}
