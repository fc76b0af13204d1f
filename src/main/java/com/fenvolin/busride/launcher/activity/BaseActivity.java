/*
 * Base activity that offers a lazily created loading dialog and a switch to full screen.
 */
package com.fenvolin.busride.launcher.activity;

import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.fenvolin.busride.common.api.widget.DialogWaiting;

/**
 * 本应用页面的基类：加载框与全屏（隐藏通知栏）
 */
public class BaseActivity extends FragmentActivity {
    private DialogWaiting mLoadingDialog;

    public void showLoading() {
        // Skipped while the activity is finishing, so no dialog opens for an activity on its way
        // out.
        if (isFinishing()) {
            return;
        }
        // One dialog is created on first use and then reused; the isShowing check keeps repeated
        // calls from showing it twice.
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogWaiting.build(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void hideNoticeBar() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window does not outlive the
        // activity.
        hideLoading();
        super.onDestroy();
    }
}
