/*
 * Profile page contract: the view learns of login completion, login success and a locked user; the
 * callback signals finish.
 */
package com.fenvolin.busride.launcher.contract;

public interface MineContract {
    interface MineView extends BaseDialog{



        void setLoginFinished(boolean ret);

        void onLoginSuccess(boolean ret);

        void onUserLocked();

    }

    interface MineCallback {
        void onFinish();

    }
}
