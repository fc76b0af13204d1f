/*
 * View callbacks for an Alipay binding flow: loading state, a login handoff with LoginInfo, a
 * confirm dialog with name and account, and a countdown.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.common.api.bean.LoginInfo;

public interface AliPayContract {
    interface AliPayView extends BaseDialog{
        void hideLoading();

        void toLogin(LoginInfo dataBean);

        void showLoading();


        void showConfirmBindAliPayDialog(String name,String account);


        void countDown();
    }
}
