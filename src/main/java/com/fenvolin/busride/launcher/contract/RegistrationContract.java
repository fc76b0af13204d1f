/*
 * Registration-cancel flow: the view exposes its Activity, warns when cancelling is not possible,
 * shows loading and reports success. The callback triggers the cancel.
 */
package com.fenvolin.busride.launcher.contract;

import android.app.Activity;

public interface RegistrationContract {
    interface RegistrationView extends BaseDialog{
        Activity myActivity();
        void showUnableCancelRegistrationDialog();

        void showLoading();

        void cancelRegistrationSuc();

    }

    interface RegistrationCallback {
        void onCancel();

    }
}
