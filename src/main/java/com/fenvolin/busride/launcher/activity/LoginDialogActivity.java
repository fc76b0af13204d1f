/*
 * Full-screen login prompt with three actions: log in through the confirm channel, open
 * LoginActivity for another channel, or close. The chosen channel is stored in AccountHelper. The
 * loginFinished flag decides in onDestroy whether that channel is reset to null. LoginPresenter
 * runs the login and reports back through the MineView callbacks onLoginSuccess and onUserLocked,
 * and both of them finish the activity. Back presses are ignored, so the screen closes only
 * through its buttons or those callbacks.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.constants.ChannelConstants;
import com.fenvolin.busride.launcher.contract.MineContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.presenter.LoginPresenter;
import com.fenvolin.busride.launcher.util.DialogFactory;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description : 登录弹窗
 */
@Deprecated
public class LoginDialogActivity extends Activity implements View.OnClickListener, MineContract.MineView {

    private ImageView ivConfirm;
    /**
     * A value of -1 means no click has been accepted yet; ViewUtils.isMultClick compares it with
     * the current time to reject quick repeats.
     */
    private long lastClickTime = -1;

    private MineContract.MineCallback presenter;
    private AUProgressDialog loadingDialog;
    /**
     * True once the user has picked a login path; if it is still false when the activity is
     * destroyed, the stored login channel is cleared.
     */
    private boolean loginFinished = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every creation so that a new instance starts with no choice made.
        setLoginFinished(false);
        setContentView(R.layout.activity_login);
        presenter = new LoginPresenter(this);
        // The window size is set after setContentView so that the prompt fills the whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        loadingDialog = DialogFactory.createLoadingDialog(this);
        ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.iv_other)).setOnClickListener(this);
        ivConfirm = findViewById(R.id.iv_confirm);
        ivConfirm.setOnClickListener(this);
    }

    /**
     * Back presses are swallowed, so the user has to tap close or pick a channel to leave.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        // lastClickTime is updated only for accepted clicks, so a rejected repeat does not extend
        // the blocking window.
        if (!ViewUtils.isMultClick(lastClickTime, currentTimeMillis)) {
            lastClickTime = currentTimeMillis;
            switch (v.getId()) {
                case R.id.iv_confirm:
                    // The loading dialog stays up until the presenter calls dismissLoadingDialog.
                    // The flag is set before onFinish so that an early destroy keeps the chosen
                    // channel.
                    showLoading();
                    setLoginFinished(true);
                    AccountHelper.getInstance().setLoginChannel(ChannelConstants.channelTypeAlipay);
                    presenter.onFinish();
                    break;
                case R.id.iv_other:
                    // The channel is set and marked finished before LoginActivity starts, so this
                    // activity's onDestroy does not wipe the choice.
                    AccountHelper.getInstance().setLoginChannel(ChannelConstants.channelTypeOther);
                    setLoginFinished(true);
                    LoginActivity.startActivityByIntent(this, null);
                    finish();
                    break;
                // Closing leaves loginFinished unchanged, normally false, so onDestroy clears the
                // login channel.
                case R.id.iv_close:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void onLoginSuccess(boolean isLoading) {
        ToastUtils.showShortToast("登录成功");
        JPushInterface.resumePush(this);
        EventBusNotifyEvent event = new EventBusNotifyEvent("login_suc");
        event.setObj(isLoading);
        EventBus.getDefault().post(event);
        //获取收藏的线路
        BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());
        busLineService.getCollectedLines(getApplicationContext());
        saveUserInfo();

        finish();
    }

    private void saveUserInfo() {
        // Binds the push token using the vendor code, vendor token and registration id, all read
        // from PushBinder.
        PushBinder.bindUserToken(PushBinder.getPushVendorCode(), PushBinder.getPushVendorToken(), PushBinder.getPushRegistrationId());
    }

    @Override
    public void onUserLocked() {
        ToastUtils.showShortToast("用户已锁定");
        finish();
    }

    @Override
    public void setLoginFinished(boolean loginFinished) {
        this.loginFinished = loginFinished;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The dialog is dismissed and dropped before destruction, and the channel is reset if no login
     * path was chosen.
     */
    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if(!loginFinished) {
            AccountHelper.getInstance().setLoginChannel(null);
        }
        super.onDestroy();
    }
}
