/*
 * One screen serves four password and phone-number flows, picked by the integer PAGE_TYPE extra,
 * which defaults to 1. Modes 1 and 2 send an SMS code and a new password. Mode 3 sets a password
 * and offers a skip button. Mode 4 binds a phone number using the user id and channel passed in by
 * the caller. onCreate hides the input rows a mode does not use, and onViewClicked checks the
 * visible fields for that mode before passing them to LoginPresenter3. The presenter reports back
 * through the AliPayView callbacks: countDown starts the resend timer, showConfirmBindAliPayDialog
 * asks before a password login, and toLogin finishes a successful login and closes the screen.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.AliPayContract;
import com.fenvolin.busride.launcher.presenter.LoginPresenter3;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import org.greenrobot.eventbus.EventBus;

public class PasswordActivity extends BaseActivity implements AliPayContract.AliPayView {
    /**
     * These extra keys are written by the two startActivityByIntent overloads and read back in
     * onCreate and the click handlers, so both sides must use the same constant.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final String LOGIN_INFO = "login_info";
    public static final String USER_ID = "user_id";
    public static final String THIRD_LOGIN_CHANNEL = "third_login_channel";
    public static final String USER_PHONE = "user_phone";
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_again_psw)
    EditText etAgainPsw;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.layout_psw)
    LinearLayout layoutPsw;
    @BindView(R.id.layout_psw_again)
    LinearLayout layoutPswAgain;
    @BindView(R.id.layout_login_input)
    LinearLayout layoutLoginInput;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_ok)
    Button btnOk;


    /**
     * Holds at most one live countdown. countDown replaces it, and onDestroy cancels it so ticks
     * stop updating tvSendSms after the screen is gone.
     */
    private CountDownTimer timer;
    private LoginPresenter3 mPresenter;
    private LoginInfo loginInfo;
    /**
     * Set once in onCreate and read on every click. Values 1 to 4 choose the title, the visible
     * rows and the validation branch. Any other value keeps the default title and rows, makes
     * btn_ok do nothing, and sends tv_send_sms clicks to the registration check.
     */
    private int mType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        mPresenter = new LoginPresenter3(this);
        // Binding must follow setContentView so the ids exist, and must come before the switch
        // below, which touches the bound views.
        ButterKnife.bind(this);
        // A missing extra falls back to mode 1, the forgot-password layout.
        mType = getIntent().getIntExtra(PAGE_TYPE, 1);
        // Stays null when the screen is started through the userId/channel overload, which puts no
        // LOGIN_INFO extra. Mode 2 reads the account login name from it.
        loginInfo = (LoginInfo) getIntent().getSerializableExtra(LOGIN_INFO);
        // The switch only retitles the screen and hides rows. Rows that are not hidden here keep
        // the visibility the layout gives them.
        switch (mType) {
            case 1://1 忘记密码
                tvTitle.setText("忘记密码");
                break;
            case 2://2 修改密码
                tvTitle.setText("修改密码");
                layoutPhone.setVisibility(View.GONE);
                break;
            case 3://3 设置密码
                tvTitle.setText("设置密码");
                layoutPhone.setVisibility(View.GONE);
                layoutCode.setVisibility(View.GONE);
                tvSkip.setVisibility(View.VISIBLE);
                btnOk.setText("确认");
                break;
            case 4://4 绑定手机号
                tvTitle.setText("绑定手机号");
                layoutPsw.setVisibility(View.GONE);
                layoutPswAgain.setVisibility(View.GONE);
                btnOk.setText("确认");
                break;
        }
    }

    /**
     * Use this starter for flows that work on the logged-in account, for example mode 2, which
     * sends codes to loginInfo's login name.
     */
    public static void startActivityByIntent(Activity activity, int pageType, LoginInfo loginInfo) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra(LOGIN_INFO, loginInfo);
        activity.startActivity(intent);
    }

    /**
     * Use this starter for phone binding after a third-party login. onViewClicked and the confirm
     * dialog later read the userId and channel back from the intent.
     */
    public static void startActivityByIntent(Activity activity, int pageType, String userId, int channel) {
        Intent intent = new Intent(activity, PasswordActivity.class);
        intent.putExtra(PAGE_TYPE, pageType);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(THIRD_LOGIN_CHANNEL, channel);
        activity.startActivity(intent);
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from firing into views of a destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void countDown() {
        // Cancelling the previous timer keeps two countdowns from writing tvSendSms alternately
        // when codes are requested again.
        if (timer != null) {
            timer.cancel();
        }
        // The timer runs 60,000 ms and ticks every 1,000 ms. The label shows whole seconds by
        // integer division, so 59,400 ms left reads as 59.
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Keeps the button disabled and icon-free for the whole countdown, so no second
                // code can be requested until onFinish.
                tvSendSms.setEnabled(false);
                tvSendSms.setCompoundDrawables(null, null, null, null);
                tvSendSms.setCompoundDrawablePadding(10);
                tvSendSms.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tvSendSms.setEnabled(true);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size before the icon is restored.
                Drawable drawable = getResources().getDrawable(R.mipmap.register_btn_icon_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSendSms.setCompoundDrawables(drawable, null, null, null);
                tvSendSms.setCompoundDrawablePadding(10);
                tvSendSms.setText("重新获取");
            }
        };
        timer.start();
    }

    @Override
    public void showConfirmBindAliPayDialog(String tip, String user_id) {
        CommonDialog dialog = new CommonDialog(this, R.layout.dialog_password_tip);
        dialog.show();
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText(tip);
        // The right button only closes the dialog, with no login.
        dialog.findViewById(R.id.btn_right).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                dialog.dismiss();
            }
        });
        // The left button confirms: it logs in with the USER_ID extra from the intent and the
        // user_id the presenter passed into this dialog, then closes the dialog.
        dialog.findViewById(R.id.btn_left).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                mPresenter.loginWithPassword(getIntent().getStringExtra(USER_ID),user_id);
                dialog.dismiss();
            }

        });
    }

    @Override
    public void dismissLoadingDialog() {
    }

    @Override
    public void toLogin(LoginInfo loginInfo) {
        // A null result only shows a toast and leaves the screen open. A non-null one runs every
        // success step, and finish comes last.
        if (loginInfo != null) {
            EventBusNotifyEvent event = new EventBusNotifyEvent("login_suc");
            // The event carries whether the account is new, so subscribers to "login_suc" can tell
            // first logins apart.
            event.setObj(loginInfo != null && loginInfo.asNewUser());
            EventBus.getDefault().post(event);
            ToastUtils.showShortToast("登录成功");
            JPushInterface.resumePush(getApplicationContext());
            ((BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName())).getCollectedLines(getApplicationContext());
            uploadPushToken();
            finish();
        } else {
            ToastUtils.showShortToast("未找到登录信息");
        }
    }

    private void uploadPushToken() {
        // Sends the push vendor code, vendor token and registration id together, linking this
        // device's push identity to the user who just logged in.
        PushBinder.bindUserToken(PushBinder.getPushVendorCode(), PushBinder.getPushVendorToken(), PushBinder.getPushRegistrationId());
    }


    @OnClick({R.id.back_btn, R.id.tv_send_sms, R.id.btn_ok})
    public void onViewClicked(View view) {
        // All four fields are read on every click, including rows hidden for the current mode, and
        // each branch uses only the ones it needs.
        String code = etCode.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String psw = etPsw.getText().toString().trim();
        String againPsw = etAgainPsw.getText().toString().trim();
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.tv_send_sms:
                // Mode 2 hides the phone row, so the code goes to the stored account's login name.
                // Without account info the click does nothing.
                if (mType == 2) {
                    if (loginInfo != null && loginInfo.getLoginAccount() != null) {
                        showLoading();
                        mPresenter.sendVerifyCode(loginInfo.getLoginAccount().getLoginName());
                    }
                } else if (mType == 4) {
                    // Mode 4 validates the typed phone and requests the code directly, with a
                    // loading indicator.
                    if (VerifyUtil.isPhoneNoLegal(phone)) {
                        showLoading();
                        mPresenter.sendVerifyCode(phone);
                    } else {
                        ToastUtils.showShortToast("手机号输入有误，请检查后重新输入");
                    }
                } else {
                    // Every other mode checks the phone's registration status first instead of
                    // requesting a code directly, and no loading indicator is shown.
                    if (VerifyUtil.isPhoneNoLegal(phone)) {
                        mPresenter.checkAccountRegistered(phone);
                    } else {
                        ToastUtils.showShortToast("手机号输入有误，请检查后重新输入");
                    }
                }
                break;
            case R.id.btn_ok:
                // Mode 3 checks that the password is non-empty, 6 to 12 characters inclusive, and
                // equal to the repeat. For example, a 5-character "abc12" fails the length check.
                if (mType == 3) {
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showShortToast("请输入密码");
                    } else if (psw.length() < 6 || psw.length() > 12) {
                        ToastUtils.showShortToast("密码不正确，请重新输入");
                    } else if (!psw.equals(againPsw)) {
                        ToastUtils.showShortToast("密码与前一次输入不符，请检验后重新输入");
                    } else {
                        mPresenter.resetPassword(phone, psw);
                    }
                } else if (mType == 4) {
                    // Mode 4 needs a valid phone and a non-empty code. No password is checked,
                    // since those rows are hidden.
                    if (VerifyUtil.isPhoneNoLegal(phone)) {
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showShortToast("请输入验证码");
                        } else {
                            // The user id and channel come from the userId/channel starter. The
                            // channel is 0 if the extra is absent.
                            String user_id = getIntent().getStringExtra(USER_ID);
                            int channel = getIntent().getIntExtra(THIRD_LOGIN_CHANNEL, 0);
                            mPresenter.login(phone, code, channel, user_id);
                        }
                    } else {
                        ToastUtils.showShortToast("手机号输入有误，请检查后重新输入");
                    }
                } else if (mType == 1) {
                    // Mode 1 checks in order: phone, code, length, match. An empty password is
                    // caught by the length test, because 0 is less than 6.
                    if (VerifyUtil.isPhoneNoLegal(phone)) {
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showShortToast("请输入验证码");
                        } else if (psw.length() < 6 || psw.length() > 12) {
                            ToastUtils.showShortToast("密码不正确，请重新输入");
                        } else if (!psw.equals(againPsw)) {
                            ToastUtils.showShortToast("密码与前一次输入不符，请检验后重新输入");
                        } else {
                            mPresenter.bindAccount(phone, code, psw);
                        }
                    } else {
                        ToastUtils.showShortToast("手机号输入有误，请检查后重新输入");
                    }
                } else if (mType == 2) {
                    // Mode 2 skips the phone check, because the account comes from loginInfo
                    // rather than the input field.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showShortToast("请输入验证码");
                    } else if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showShortToast("请输入密码");
                    } else if (psw.length() < 6 || psw.length() > 12) {
                        ToastUtils.showShortToast("密码不正确，请重新输入");
                    } else if (!psw.equals(againPsw)) {
                        ToastUtils.showShortToast("密码与前一次输入不符，请检验后重新输入");
                    } else {
                        mPresenter.bindAccount(loginInfo.getLoginAccount().getLoginName(), code, psw);
                    }
                }

                break;
        }
    }


    /**
     * The skip button is made visible only in mode 3. It closes the screen without submitting
     * anything.
     */
    @OnClick(R.id.tv_skip)
    public void skip(){
        finish();
    }
}
