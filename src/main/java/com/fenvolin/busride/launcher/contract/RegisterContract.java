/*
 * Registration view: toggles loading, moves to verification with the phone and code id, receives
 * the resulting LoginInfo, and runs a countdown.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.common.api.bean.LoginInfo;

public interface RegisterContract {
    interface RegisterView extends BaseDialog{
        void showLoading();

        void hideLoading();

        void goVerify(String phone, String  codeId);

        void registerStatus(LoginInfo infoData);

        void countDown();
    }
}
