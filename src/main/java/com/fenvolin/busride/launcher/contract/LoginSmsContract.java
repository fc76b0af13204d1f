/*
 * SMS login view: updates a status flag, receives a success with a locked flag, and shows Alipay
 * confirmation and message prompts.
 */
package com.fenvolin.busride.launcher.contract;

public interface LoginSmsContract {
    interface LoginSmsView extends BaseDialog{


        void updateStatus(boolean currentStatus);

        void onLoginSuc(boolean isLocked);

        void showConfirmBindAliPayDialog(String aliPayName);

        void showSendMsg(String aliPayAccount);

        void showLoading();
    }
}
