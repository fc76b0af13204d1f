/*
 * Shows one authorisation button and hands the device id to AlipayAuthPresenter. The presenter
 * reports back through authEnable, authSuccess and showConfirmBindDialog. The presenter is created
 * with this view and returned from bindPresenter, so BaseActivity detaches it on destroy. A caller
 * waiting for a result sees RESULT_OK only after authSuccess.
 */
package com.fenvolin.busride.insidecode.activity.inside;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.auth.AlipayAuthPresenter;
import com.fenvolin.busride.insidecode.authbind.AuthContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * Alipay authorisation for the Alipay-inside code: the button asks the presenter for the auth
 * order of this device and runs the auth; on success the screen closes with RESULT_OK.
 */
public class InsideAuthActivity extends BaseActivity implements AuthContract.AuthView {

    private final AlipayAuthPresenter mPresenter = new AlipayAuthPresenter(this);
    private Button btnAuth;

    @Override
    protected int getLayoutResId() {
        return R.layout.inside_activity_auth;
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.inside_code_exception_need_auth);
        btnAuth = (Button) findViewById(R.id.btn_auth);
        btnAuth.setText(R.string.inside_code_exception_goto_auth_one);
        btnAuth.setOnClickListener(v -> {
            // The button is disabled and the loading dialog shown before the request, so repeated
            // taps cannot send a second one until authEnable turns it back on.
            btnAuth.setEnabled(false);
            showLoading();
            mPresenter.requestAuth(DeviceParams.deviceid(this));
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    public void authEnable() {
        btnAuth.setEnabled(true);
    }

    @Override
    public void authSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showConfirmBindDialog(String realName, String phone) {
        // Shows the real name and phone joined by a space; the confirm button only dismisses the
        // dialog.
        new AlertDialog.Builder(this).setTitle(R.string.text_prompt)
                .setMessage(realName + " " + phone)
                .setPositiveButton(R.string.dialog_btn_value_confirm, (d, w) -> d.dismiss())
                .show();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
