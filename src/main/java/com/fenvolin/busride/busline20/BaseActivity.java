/*
 * Shared base for the bus line activities. Subclasses supply the layout and three init hooks. In
 * return they get a loading dialog built on first use and a helper that makes the status bar
 * translucent. If a subclass sets mPresenter, onDestroy calls its onRefresh after closing the
 * dialog.
 */
package com.fenvolin.busride.busline20;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.alipay.mobile.antui.dialog.AUProgressDialog;

/**
 * Base of the bus line screens. Inside onCreate it runs beforeSetContentView, sets the layout,
 * reads the intent, then creates the presenter, the views and the data, in that order.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * May stay null; onDestroy checks for that before calling it.
     */
    protected RefreshListener mPresenter;
    private AUProgressDialog mLoadingDialog;

    protected abstract int getLayoutResource();

    protected abstract void initPresenter();

    protected abstract void initView();

    protected abstract void initData();

    protected void getDataFromIntent(Intent intent) {
    }

    protected void beforeSetContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives subclasses a point to change the window before the layout is inflated, for example
        // with makeStatusBarTranslucent.
        beforeSetContentView(savedInstanceState);
        setContentView(getLayoutResource());
        // Intent data is read before initPresenter and initView, so both can use the fields that
        // getDataFromIntent fills.
        getDataFromIntent(getIntent());
        initPresenter();
        initView();
        initData();
    }

    public void showLoading() {
        // Built once and reused across calls. Because it is cancelable, the back key can close it
        // without a call to dismissLoading.
        if (mLoadingDialog == null) {
            mLoadingDialog = new AUProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCancelable(true);
        }
        // Skips showing while the activity is finishing and avoids a second show call while the
        // dialog is already visible.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        // Does nothing if the dialog was never built or is not showing.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void makeStatusBarTranslucent() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before super.onDestroy, so it is not left attached to the window of a
        // destroyed activity.
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.onRefresh();
        }
        super.onDestroy();
    }
}
