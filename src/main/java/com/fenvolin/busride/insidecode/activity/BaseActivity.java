/*
 * Subclasses supply the layout, the two init steps and a presenter, which may be null since the
 * destroy step checks for it. The activity itself is the LoadingView its presenter calls back
 * into, and getAttachActivity returns it.
 */
package com.fenvolin.busride.insidecode.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.contract3.LoadingView;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

/**
 * Base of the part's screens: sets the layout; once the subclass's onCreate has run, binds the
 * presenter, then initView and initData;
 * shows a loading dialog and the other-login dialog; the presenter is detached on destroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements LoadingView {

    protected Activity mContext;
    private AUProgressDialog mProgressDialog;
    private Detachable presenter = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The dialog is built before the layout is set, so showLoading already works when initView
        // or initData run.
        mProgressDialog = new AUProgressDialog(this);
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.setCanceledOnTouchOutside(false);
        setContentView(getLayoutResId());
    }

    /**
     * Runs after the subclass's own onCreate, so views it binds there are ready for initView.
     */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        this.presenter = bindPresenter();
        initView();
        initData();
    }

    @Override
    public void showLoading() {
        // Skips a dialog that is already showing, and skips showing one for a finishing activity,
        // whose window could no longer display it.
        if (mProgressDialog != null && !mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.cancel();
        }
    }

    @Override
    public void showOtherLoginDialog() {
        // The session is cleared first, even when the activity is finishing and no dialog follows.
        BusRideHelper.logout(this);
        if (isFinishing()) {
            return;
        }
        // The message comes from a string resource given by numeric id. Confirming opens the login
        // page and cancelling opens the other-login home; both dismiss the dialog first.
        final AUNoticeDialog noticeDialog = new AUNoticeDialog(this, "", getString(805830888), getString(R.string.btn_login_other_place_relogin), "取消", false);
        noticeDialog.setPositiveListener(() -> {
            noticeDialog.dismiss();
            BusRideHelper.openLoginPage();
        });
        noticeDialog.setNegativeListener(() -> {
            noticeDialog.dismiss();
            BusRideHelper.openOtherLoginHome();
        });
        noticeDialog.show();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed before the window goes away, and the presenter is detached and
        // dropped so the activity no longer holds it.
        hideLoading();
        if (this.presenter != null) {
            this.presenter.detach();
            this.presenter = null;
        }
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract Detachable bindPresenter();
}
