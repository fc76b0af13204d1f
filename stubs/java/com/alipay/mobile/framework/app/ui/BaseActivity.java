// Stand-in for the micro-app framework's BaseActivity: a plain android.app.Activity with a progress dialog.
package com.alipay.mobile.framework.app.ui;

import android.app.Activity;

import com.alipay.mobile.antui.dialog.AUProgressDialog;

public class BaseActivity extends Activity {
    private AUProgressDialog mProgressDialog;

    public void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new AUProgressDialog(this);
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
