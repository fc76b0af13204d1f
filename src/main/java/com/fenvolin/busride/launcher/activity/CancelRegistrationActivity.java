/*
 * Screen where the user cancels their registration. The cancel button opens a confirmation dialog
 * whose confirm entry calls the presenter's onCancel. The CancelRegistrationPresenter is given
 * this view and reaches it through showUnableCancelRegistrationDialog, cancelRegistrationSuc,
 * dismissLoadingDialog and myActivity. Both dialogs are built on first use and kept in fields, so
 * later clicks reuse the same instance.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.RegistrationContract;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.presenter.CancelRegistrationPresenter;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.widget.CommonDialog;

public class CancelRegistrationActivity extends BaseActivity implements RegistrationContract.RegistrationView {
    private RegistrationContract.RegistrationCallback mPresenter;
    private CommonDialog mFailDialog;
    private CommonDialog mChooseDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CancelRegistrationPresenter(this);
        setContentView(R.layout.activity_cancel_registration);
        initView();
    }

    private void initView() {
        // The back control in the title bar only closes the screen.
        findViewById(R.id.item_tv_left).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });

        findViewById(R.id.btn_cancel_registration).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // The dialog is built once on the first click and reused afterwards, since the
                // field then stays non-null.
                if (mChooseDialog == null) {
                    initialChooseDialog();
                }
                mChooseDialog.show();
            }
        });
    }

    /**
     * Sets the title and confirm text, makes the negative button and split line visible, then
     * wires the cancel-registration entry.
     */
    private void initialChooseDialog() {
        mChooseDialog = new CommonDialog(this, 1107492943);
        ((TextView) mChooseDialog.getContentView().findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_title);
        ((TextView) mChooseDialog.getContentView().findViewById(R.id.bt_positive)).setText(R.string.confirm);
        TextView negative = (TextView) mChooseDialog.getContentView().findViewById(R.id.bt_negative);
        negative.setVisibility(View.VISIBLE);
        // The negative button only closes the dialog and never reaches the presenter.
        negative.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mChooseDialog.dismiss();
            }
        });

        mChooseDialog.getContentView().findViewById(R.id.tv_split_line).setVisibility(View.VISIBLE);
        TextView ensure = (TextView) mChooseDialog.getContentView().findViewById(R.id.tv_cancel_registration);
        ensure.setText(R.string.ensure_cancel_registration);
        // Confirming asks the presenter to cancel and closes the dialog; any outcome arrives later
        // through this view's callbacks.
        ensure.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mPresenter.onCancel();
                mChooseDialog.dismiss();
            }
        });
    }

    /**
     * Informational dialog built on the first refusal. Its tv_cancel_registration entry only
     * dismisses it.
     */
    private void initialFailDialog() {
        mFailDialog = new CommonDialog(this, 1107492943);
        ((TextView) mFailDialog.getContentView().findViewById(R.id.tv_dialog_title)).setText(R.string.dialog_title);
        ((TextView) mFailDialog.getContentView().findViewById(R.id.bt_positive)).setText(R.string.i_know);
        TextView ensure = (TextView) mFailDialog.getContentView().findViewById(R.id.tv_cancel_registration);
        ensure.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mFailDialog.dismiss();
            }
        });
    }

    /**
     * Exposes this screen as an Activity to the presenter through the contract.
     */
    @Override
    public Activity myActivity() {
        return this;
    }

    @Override
    public void showUnableCancelRegistrationDialog() {
        if (mFailDialog == null) {
            initialFailDialog();
        }
        mFailDialog.show();
    }

    @Override
    public void cancelRegistrationSuc() {
        // The locally bound user is dropped first, and then PageRouter.logout runs with the
        // application context, not this soon-finished activity.
        UserApi.getInstance().unbindLoginUser();
        PageRouter.logout(getApplicationContext());
        // RESULT_OK lets a caller that started this screen for a result see that the cancellation
        // went through before the screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }
}
