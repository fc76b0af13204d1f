/*
 * Handles sign-in by phone with a password or an SMS code, plus two third-party login buttons, and
 * hands the requests to LoginPresenter2. onClick runs the form checks before any presenter call.
 * For the non-password routes it sets AccountHelper's login channel first, and onDestroy clears
 * it. The presenter answers through loginSuc, which broadcasts a login_suc EventBus event, resumes
 * push, refreshes collected bus lines and uploads push tokens. This activity also subscribes to
 * that event, so any login_suc post closes it. A 60-second timer paces SMS code requests.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.constants.ChannelConstants;
import com.fenvolin.busride.launcher.contract.LoginContract;
import com.fenvolin.busride.launcher.helper.AccountHelper;
import com.fenvolin.busride.launcher.helper.LayoutListenerRemover;
import com.fenvolin.busride.launcher.presenter.LoginPresenter2;
import com.fenvolin.busride.launcher.span.LinkSpan;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.PushBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements LoginContract.LoginView {

    /**
     * Adds the ali_userid extra only when the id is non-empty, so otherwise the extra is absent
     * rather than empty.
     */
    public static void startActivityByIntent(Activity activity, String aliUserId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if (!TextUtils.isEmpty(aliUserId)) {
            intent.putExtra("ali_userid", aliUserId);
        }
        activity.startActivity(intent);
    }

    /**
     * A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is added; with
     * an Activity this behaves like the overload above.
     */
    public static void startActivityByIntent(Context context, String aliUserId) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (!TextUtils.isEmpty(aliUserId)) {
            intent.putExtra("ali_userid", aliUserId);
        }
        context.startActivity(intent);
    }

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_psw)
    ImageView ivPsw;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.iv_psw_status)
    ImageView ivPswStatus;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.tv_forget)
    TextView tvForget;
    @BindView(R.id.tv_login_type)
    TextView tvLoginType;
    @BindView(R.id.tv_send_sms)
    TextView tvSendSms;
    @BindView(R.id.tv_protocol_tip)
    TextView tvProtocolTip;

    private LoginPresenter2 mLoginPresenter;
    /**
     * Starts in password mode; tv_login_type flips this flag and the form layout together.
     */
    private boolean isPswLogin = true;
    /**
     * Whether the password field shows plain text; toggled by iv_psw_status.
     */
    private boolean isShowPsw = false;
    private String mInviteCode;
    /**
     * Removed in onDestroy only when it is non-null.
     */
    private LayoutListenerRemover mKeyboardHelper;
    private int[] mBtnLocation = new int[2];
    private boolean mPhoneChanged = false;
    private String mPhone;
    /**
     * The single SMS countdown. countDown cancels any earlier one before replacing it, and
     * onDestroy cancels it.
     */
    private CountDownTimer timer;
    private long mLastClickTime = -1L;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mLoginPresenter = new LoginPresenter2(this);
        // Registered here and unregistered in onDestroy; handleEventBusNotifyEvent needs this to
        // receive login_suc.
        EventBus.getDefault().register(this);
        tvProtocolTip.setText(getProtocolSpan());
        tvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());//必须设置否则点击无反应
        tvProtocolTip.setHighlightColor(Color.TRANSPARENT);//背景色重置为透明
    }


    /**
     * 倒计时
     */
    public void countDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Runs 60 s with 1 s ticks: the button stays disabled and shows the seconds left, then
        // onFinish enables it again with its icon back.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendSms.setEnabled(false);
                tvSendSms.setCompoundDrawables(null, null, null, null);//去除倒计时期间的左侧图片
                tvSendSms.setCompoundDrawablePadding(10);
                tvSendSms.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tvSendSms.setEnabled(true);
                Drawable drawable = getResources().getDrawable(R.drawable.ic_sms);
                // setCompoundDrawables needs bounds already set on the drawable, so they are set
                // to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSendSms.setCompoundDrawables(drawable, null, null, null);//设置左侧图片
                tvSendSms.setCompoundDrawablePadding(10);//设置内容与图片间的距离
                tvSendSms.setText("重新获取");
            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the channel that onClick set, so it does not outlive this screen.
        AccountHelper.getInstance().setLoginChannel(null);
        EventBus.getDefault().unregister(this);
        if (mKeyboardHelper != null) {
            mKeyboardHelper.remove();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(final EventBusNotifyEvent event) {
        // Any login_suc post closes this screen, including the one loginSuc sends from here.
        if (TextUtils.equals(event.getAction(), "login_suc")) {
            finish();
        }
    }

    private SpannableString getProtocolSpan() {
        String protocolTip = getResources().getString(R.string.tip_protocol);
        // Both phrases must occur at index 1 or later in tip_protocol. A missing one gives indexOf
        // -1, a start of -2 and an exception from setSpan.
        int protocolIndex = protocolTip.indexOf(getString(R.string.yhfwxy));
        int privacyIndex = protocolTip.indexOf(getString(R.string.yscgzc));
        // Each link starts one character before its phrase and covers 6 characters: a phrase at
        // index 10 is linked from 9 to 15, end exclusive.
        int protocolStart1 = protocolIndex - 1;
        int protocolEnd1 = protocolStart1 + 6;
        int protocolStart2 = privacyIndex - 1;
        int protocolEnd2 = protocolStart2 + 6;

        SpannableString spannableString = new SpannableString(protocolTip);
        LinkSpan span1 = new LinkSpan() {
            @Override
            public void onClick(View view) {
                PageRouter.openUrl("https://h.company.example/allapp/protocol.html", false);
            }
        };
        spannableString.setSpan(span1, protocolStart1, protocolEnd1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A colour span over the same range shows the link text in color_4.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4)),
                protocolStart1, protocolEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        LinkSpan span2 = new LinkSpan() {
            @Override
            public void onClick(View view) {
                PageRouter.openUrl("https://h.company.example/allapp/protocolOwner.html", false);
            }
        };
        spannableString.setSpan(span2, protocolStart2, protocolEnd2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_4)),
                protocolStart2, protocolEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @Override
    public void loginSuc(LoginInfo loginInfo) {
        EventBusNotifyEvent eventBusNotifyEvent = new EventBusNotifyEvent("login_suc");
        // A null loginInfo counts as an existing user; the flag travels on the event as its obj.
        boolean isNewUser = loginInfo != null && loginInfo.asNewUser();
        eventBusNotifyEvent.setObj(isNewUser);
        EventBus.getDefault().post(eventBusNotifyEvent);
        ToastUtils.showShortToast("登录成功");
        JPushInterface.resumePush(getApplicationContext());
        // Looks up the bus line service by its interface name in the micro application context and
        // asks it to fetch the user's collected lines.
        BusLineService busLineService = LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());
        busLineService.getCollectedLines(getApplicationContext());
        uploadPushToken();
        if (!isPswLogin && isNewUser) {
        }

        finish();
    }

    private void uploadPushToken() {
        // Binds the signed-in user to the push vendor code, the vendor token and the registration
        // id read from PushBinder.
        PushBinder.bindUserToken(PushBinder.getPushVendorCode(), PushBinder.getPushVendorToken(), PushBinder.getPushRegistrationId());
    }

    @Override
    public void dismissLoadingDialog() {
        hideLoading();
    }


    @OnClick({R.id.iv_left, R.id.tv_register, R.id.iv_psw_status, R.id.tv_forget,
            R.id.tv_send_sms, R.id.btn_login, R.id.tv_login_type, R.id.tv_ali_login,
            R.id.tv_wx_login})
    public void onClick(View view) {
        // Both fields are trimmed once per click; in code mode psw holds the SMS code.
        String phone = etPhone.getText().toString().trim();
        String psw = etPsw.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.iv_psw_status:
                if (isShowPsw) {
                    isShowPsw = false;
                    ivPswStatus.setImageResource(R.drawable.ic_eye_close);
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isShowPsw = true;
                    ivPswStatus.setImageResource(R.drawable.ic_eye_open);
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.tv_forget:
                startActivity(new Intent(this, PasswordActivity.class));
                break;
            case R.id.tv_send_sms:
                if (!VerifyUtil.isPhoneNoLegal(phone)) {
                    ToastUtils.showShortToast("手机号输入有误，请检查后重新输入 ");
                    return;
                }
                // The countdown starts before the request, so the button is locked while the code
                // is still being sent.
                countDown();
                mLoginPresenter.sendVerifyCode(phone);
                break;
            case R.id.btn_login:
                if (isPswLogin) {   //密码登录
                    if (!VerifyUtil.isPhoneNoLegal(phone)) {
                        ToastUtils.showShortToast("手机号输入有误，请检查后重新输入 ");
                    } else if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showShortToast("请输入密码");
                    } else if (psw.length() < 6 || psw.length() > 12) {
                        ToastUtils.showShortToast("密码不正确，请重新输入");
                    } else {
                        mLoginPresenter.loginWithPassword(phone, psw);
                    }
                } else {//验证码登录
                    // Code login only checks that a code was typed, then sets the channel and
                    // calls loginWithPhone with an empty last argument.
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showShortToast("请输入验证码");
                        return;
                    }
                    AccountHelper.getInstance().setLoginChannel(ChannelConstants.channelTypeOther);
                    mLoginPresenter.loginWithPhone(phone, psw, ChannelConstants.channelTypeOther, "");
                }
                break;
            case R.id.tv_login_type:
                // Code mode shows the send-code button, hides the forget link and the visibility
                // toggle, and makes the field numeric with plain text. Password mode restores
                // masking and text input.
                if (isPswLogin) {
                    tvLoginType.setText("密码登录");
                    isPswLogin = false;
                    tvSendSms.setVisibility(View.VISIBLE);
                    tvForget.setVisibility(View.GONE);
                    etPsw.setHint("请输入验证码");
                    etPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPsw.setInputType(InputType.TYPE_CLASS_NUMBER);
                    ivPsw.setImageResource(R.drawable.ic_verify);
                    tvLine.setVisibility(View.GONE);
                    ivPswStatus.setVisibility(View.GONE);
                } else {
                    tvLoginType.setText("验证码登录");
                    isPswLogin = true;
                    tvSendSms.setVisibility(View.GONE);
                    tvForget.setVisibility(View.VISIBLE);
                    etPsw.setHint("请输入您的密码");
                    etPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPsw.setInputType(InputType.TYPE_CLASS_TEXT);
                    ivPsw.setImageResource(R.drawable.ic_password);
                    tvLine.setVisibility(View.VISIBLE);
                    ivPswStatus.setVisibility(View.VISIBLE);
                }
                // Emptied on every switch, so a value typed in one mode is not carried into the
                // other.
                etPsw.setText("");
                break;
            case R.id.tv_ali_login:
                // Each third-party route stores its channel in AccountHelper before the presenter
                // call; the next route uses the literal channel 2.
                AccountHelper.getInstance().setLoginChannel(ChannelConstants.channelTypeAlipay);
                mLoginPresenter.loginWithAlipay();
                break;
            case R.id.tv_wx_login:
                AccountHelper.getInstance().setLoginChannel(2);
                mLoginPresenter.loginWithWechat();
                break;
            default:
                break;
        }
    }


}
