/*
 * Pairs the view of an account-binding and profile screen with the user actions it reports.
 * BindView2 is told to refresh login info, avatar and layout, and it receives bind, save and
 * unbind results. BindCallback carries bind errors and clicks, unbinding, avatar upload as a File,
 * and profile saving; unbind, upload and save also pass an access token.
 */
package com.fenvolin.busride.launcher.contract;

import java.io.File;

public interface BindContract {
    interface BindView2 extends BaseDialog{

        void updateLoginInfo();

        void updateAvatar(String avatarValue);

        void updateView();

        void onUserLocked();

       void onBindSuc();

        void showConfirmBindAliPayDialog(String name,String account,String accountId);

        void showSaveResult(boolean isSuc);

        void showUnbindResult(boolean isSuc);

    }


    interface BindCallback {
        void onBindError(int errorCode,String errorMsg);
        void onBindClick();
        void onUnbindClick(String accountId, String accessToken);
        void onUploadAvatar(String accountId, String accessToken, File file);
        void onSaveInfo(String avatarValue,int sex,String aliPayAccount,String accessToken);
    }
}
