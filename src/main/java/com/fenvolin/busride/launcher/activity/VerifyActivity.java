/*
 * Runs the SMS verification step for a phone number and then completes login. The phone, an
 * optional Alipay user id and an optional invite code come in as intent extras. Once the full code
 * is entered, it either logs in by phone or binds the phone with the invite code, depending on
 * whether an invite code is present. A clipboard listener keeps the latest copied text so a paste
 * can fill the code view. On login success it notifies listeners, restarts push, refreshes
 * collected bus lines and uploads push tokens before closing. onDestroy removes the clipboard
 * listener and stops the resend countdown.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.ViewUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.LoginSmsContract;
import com.fenvolin.busride.launcher.presenter.LoginPresenter4;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.widget.VerificationCodeView;
import com.fenvolin.busride.launcher.widget.countdownbutton.CountDownTextView;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends BaseActivity implements View.OnClickListener, LoginSmsContract.LoginSmsView {
    /**
     * Intent extra keys; the Alipay user id travels under a literal "ali_userid" key instead.
     */
    public static final String PHONE = "phone";
    public static final String VERIFY_CODE = "verify_code";
    public static final String INVITE_CODE = "invite_code";
    private static final String TAG = VerifyActivity.class.getSimpleName();
    /**
     * Time in milliseconds of the last accepted click; -1 until the first one.
     */
    private long mLastClickTime = -1;

    private VerificationCodeView mVerifyInput;
    private CountDownTextView mTvSendAgain;
    private TextView mTvStatus;
    private LoginPresenter4 mPresenter;
    private String mVerifyCode;
    private ClipboardManager mClipboardManager;
    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    private ImageView mIvSendAgain;
    /**
     * Text of the newest clipboard item seen since registerClipEvents ran.
     */
    private CharSequence mCopy;

    public static void startActivityByIntent(Activity context, String alipayUserId, String phone, String inviteCode) {
        Intent intent = new Intent(context, VerifyActivity.class);
        intent.putExtra(VerifyActivity.PHONE, phone);
        // Empty values are left out, so the receiving side reads null for them. With no invite
        // code, entry goes through the phone-login path.
        if (!TextUtils.isEmpty(alipayUserId)) {
            intent.putExtra("ali_userid", alipayUserId);
        }
        if (!TextUtils.isEmpty(inviteCode)) {
            intent.putExtra(VerifyActivity.INVITE_CODE, inviteCode);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取layout
        setContentView(R.layout.usercenter_activity_verify);

        mPresenter = new LoginPresenter4(this);
        // 注册剪贴事件
        registerClipEvents();

        // startActivityByIntent never puts this extra, so when started through it mVerifyCode
        // stays null until showSendMsg sets it.
        mVerifyCode = getIntent().getStringExtra(VERIFY_CODE);

        // Looks up the phone's account status; the presenter reports back through updateStatus.
        mPresenter.queryStatus(getIntent().getStringExtra(PHONE));

        mVerifyInput = findViewById(R.id.vi_verify_code);
        mTvSendAgain = findViewById(R.id.tv_send_again);
        mIvSendAgain = findViewById(R.id.iv_send_again);
        mTvStatus = findViewById(R.id.tv_status);

        // 监听验证码输入完毕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mVerifyInput.setOnCodeFinishListener(textIn -> {
            Log.d(TAG, "content entered");
            // Runs when the code view reports a complete code. Without an invite code, the phone,
            // code, current login channel and optional Alipay user id are sent to loginByPhone.
            if (TextUtils.isEmpty(getIntent().getStringExtra(INVITE_CODE))) {
                mPresenter.loginByPhone(getIntent().getStringExtra(PHONE), textIn, AccountHelper.getInstance().getLoginChannel(), getIntent().getStringExtra("ali_userid"));
            } else {
                // 验证码+邀请码
                mPresenter.bindPhone(getIntent().getStringExtra(PHONE), textIn, getIntent().getStringExtra(INVITE_CODE));
            }
        });

        // 监听剪贴事件
        mVerifyInput.setOnPasteListener(() -> mVerifyInput.setText(mCopy));

        mIvSendAgain.setOnClickListener(this);
        mTvSendAgain.setOnClickListener(this);
        // The countdown starts as soon as the screen opens, and every accepted resend click
        // restarts it.
        mTvSendAgain.startCountDown();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        long nowTime = System.currentTimeMillis();
        // Clicks that ViewUtils.isMultClick judges too soon after the last accepted one are
        // ignored.
        if (ViewUtils.isMultClick(mLastClickTime, nowTime)) {
            return;
        }

        mLastClickTime = nowTime;
        switch (view.getId()) {
            case R.id.iv_send_again:
            case R.id.tv_send_again:
                mPresenter.sendVerifyCode(getIntent().getStringExtra(PHONE), "");
                // The countdown restarts right away, without waiting for the presenter's answer.
                mTvSendAgain.startCountDown();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSendMsg(String code) {
        mVerifyCode = code;
        ToastUtils.showShortToast("验证码已发送，请注意查收");
    }

    @Override
    public void onLoginSuc(boolean firstLogin) {
        mTvSendAgain.cancelCountDown();
        EventBusNotifyEvent event = new EventBusNotifyEvent("login_suc");
        event.setObj(firstLogin);
        EventBus.getDefault().post(event);
        ToastUtils.showShortToast("登录成功");

        JPushInterface.resumePush(getApplicationContext());
        BusLineService service = (BusLineService) LauncherApplicationAgent.getInstance()
                .getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());
        service.getCollectedLines(getApplicationContext());
        uploadPushToken();
        finish();
    }

    /**
     * Reads the vendor code, vendor token and registration id from PushBinder and binds them
     * together. onLoginSuc is its only caller.
     */
    private void uploadPushToken() {
        String pushVendorCode = PushBinder.getPushVendorCode();
        String pushVendorToken = PushBinder.getPushVendorToken();
        String registrationId = PushBinder.getPushRegistrationId();
        PushBinder.bindUserToken(pushVendorCode, pushVendorToken, registrationId);
    }

    @Override
    public void updateStatus(boolean isUser) {
        // A non-user status leaves the text the layout provides.
        if (isUser) {
            mTvStatus.setText(R.string.check_verify_code);
        }
    }

    @Override
    public void showConfirmBindAliPayDialog(String phone) {
        CommonDialog confirmDialog = new CommonDialog(this, 1107492941);
        confirmDialog.show();
        TextView tvConfirmAlert = confirmDialog.findViewById(R.id.tvConfirmAlert);
        tvConfirmAlert.setText(phone);

        confirmDialog.findViewById(R.id.tv_cancel).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmDialog.findViewById(R.id.tv_sure).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.loginByAccount(getIntent().getStringExtra("ali_userid"), getIntent().getStringExtra(PHONE));
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }

    private void registerClipEvents() {
        mClipboardManager = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        // Caches the first item's text only when a primary clip with at least one item exists;
        // otherwise mCopy keeps its earlier value.
        mOnPrimaryClipChangedListener = () -> {
            if (mClipboardManager.hasPrimaryClip()
                    && mClipboardManager.getPrimaryClip().getItemCount() > 0) {
                mCopy = mClipboardManager.getPrimaryClip()
                        .getItemAt(0).getText();
                Log.d("TAG", "复制、剪切的内容已更新");
            }
        };
        mClipboardManager.addPrimaryClipChangedListener(
                mOnPrimaryClipChangedListener);
    }

    @Override
    protected void onDestroy() {
        // Removing the listener added in registerClipEvents stops the clipboard service from
        // calling into this finished activity.
        if (mClipboardManager != null
                && mOnPrimaryClipChangedListener != null) {
            mClipboardManager.removePrimaryClipChangedListener(
                    mOnPrimaryClipChangedListener);
            mOnPrimaryClipChangedListener = null;
        }
        mTvSendAgain.cancelCountDown();
        super.onDestroy();
    }
}
