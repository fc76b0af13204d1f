/*
 * Registration screen with phone number, SMS code, password, optional invitation code and an
 * agreement checkbox. ButterKnife binds the fields and sends the back, send-code and register
 * clicks to onViewClicked, which checks input before calling the presenter. countDown is the view
 * callback that locks the send-code button for sixty seconds. registerStatus is the success
 * callback: it posts a login event, resumes push, refreshes the collected bus lines, uploads the
 * push token and closes the screen. The agreement tip gets two clickable spans that open the
 * agreement pages.
 */
package com.fenvolin.busride.launcher.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.fenvolin.busride.launcher.contract.RegisterContract;
import com.fenvolin.busride.launcher.span.LinkSpan;
import com.fenvolin.busride.launcher.presenter.RegisterPresenter;
import com.fenvolin.busride.launcher.util.PushBinder;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 用户注册
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.RegisterView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendSms)
    TextView tvSendSms;
    @BindView(R.id.et_psw)
    EditText etPsw;
    @BindView(R.id.et_invitationCode)
    EditText etInvitationCode;
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.tv_protocolTip)
    TextView tvProtocolTip;

    private RegisterPresenter mPresenter;
    /**
     * At most one timer runs, because countDown cancels the old one before starting another.
     */
    private CountDownTimer timer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mPresenter = new RegisterPresenter(this);
        // Binding must come after setContentView so the bound views exist.
        ButterKnife.bind(this);
        tvProtocolTip.setText(getProtocolSpan());
        // The link spans respond to taps only with LinkMovementMethod set; the transparent
        // highlight removes the tap background.
        tvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolTip.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString getProtocolSpan() {
        String content = getResources().getString(R.string.business_agree_tip);
        // Finds where the two agreement titles sit inside the full tip text.
        final int oneIndex = content.indexOf(getString(R.string.business_agree1));
        final int twoIndex = content.indexOf(getString(R.string.business_agree2));
        // Each span starts one character before the found text and covers six characters.
        final int oneStart = oneIndex - 1;
        // For example, a title found at index 5 gives a span from 4 to 10, end exclusive.
        final int oneEnd = oneStart + 6;
        final int twoStart = twoIndex - 1;
        final int twoEnd = twoStart + 6;

        SpannableString spanString = new SpannableString(content);
        // Each range gets a click span that opens its page through PageRouter.openUrl, plus a
        // color span over the same range.
        spanString.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openUrl("https://h.transit.example/allapp/protocol.html", false);
            }
        }, oneStart, oneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_two)), oneStart, oneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new LinkSpan() {
            @Override
            public void onClick(View widget) {
                PageRouter.openUrl("https://h.transit.example/allapp/protocolOwner.html", false);
            }
        }, twoStart, twoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color_two)), twoStart, twoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    public void countDown() {
        if (timer != null) {
            timer.cancel();
        }
        // Sixty seconds with one-second ticks; onTick shows the remaining whole seconds, e.g.
        // 59000 ms shows 59.
        timer = new CountDownTimer(60_000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button stays disabled and loses its icon for the whole countdown, so no new
                // code can be requested until onFinish.
                tvSendSms.setEnabled(false);
                tvSendSms.setCompoundDrawables(null, null, null, null);
                tvSendSms.setCompoundDrawablePadding(10);
                tvSendSms.setText(millisUntilFinished / 1000L + "秒后重新获取");

            }

            @Override
            public void onFinish() {
                tvSendSms.setEnabled(true);
                Drawable drawable = getResources().getDrawable(R.drawable.bus_app_ic_share_refresh);
                // setCompoundDrawables draws using the drawable's own bounds, so they are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvSendSms.setCompoundDrawables(drawable, null, null, null);
                tvSendSms.setCompoundDrawablePadding(10);
                tvSendSms.setText("重新获取");
            }
        }.start();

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
        // Cancelled so that no tick or finish touches the views after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_sendSms, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                // All four inputs are trimmed before checking.
                String phoneNo = etPhone.getText().toString().trim();
                final String verifyCode = etCode.getText().toString().trim();
                final String psw = etPsw.getText().toString().trim();
                final String verifyNo = etInvitationCode.getText().toString().trim();
                // Checks run in order: valid phone, code present, password present, password
                // length 6 to 12 inclusive, agreement ticked. The first failure shows a toast and
                // stops; for example, a 5-character password is rejected.
                if (!VerifyUtil.isPhoneNoLegal(phoneNo)) {
                    ToastUtils.showShortToast("手机号输入有误，请检查后重新输入 ");
                    return;
                }
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(psw)) {
                    ToastUtils.showShortToast("请输入密码");
                    return;
                }
                if (psw.length() < 6 || psw.length() > 12) {
                    ToastUtils.showShortToast("密码不正确，请重新输入");
                    return;
                }
                if (cbCheck.isChecked()) {
                    // The invitation code may be empty and is passed on as it is.
                    mPresenter.register(phoneNo, verifyCode, psw, verifyNo);
                } else {
                    ToastUtils.showShortToast("请同意用户协议和隐私协议");
                }
                break;
            case R.id.tv_sendSms:
                if (VerifyUtil.isPhoneNoLegal(etPhone.getText().toString().trim())) {
                    // Sending a code first asks the presenter to check the account for this phone
                    // number.
                    mPresenter.checkAccountExists(etPhone.getText().toString().trim());
                } else {
                    ToastUtils.showShortToast("手机号输入有误，请检查后重新输入 ");
                }

                break;
        }
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void goVerify(String accountNo, String verifyNo) {
    }

    @Override
    public void registerStatus(LoginInfo loginInfo) {
        EventBusNotifyEvent eventBus = new EventBusNotifyEvent("login_suc");
        // The event carries true only when loginInfo is non-null and marks a new user.
        eventBus.setObj(loginInfo != null && loginInfo.asNewUser());
        EventBus.getDefault().post(eventBus);
        ToastUtils.showShortToast("登录成功");
        JPushInterface.resumePush(getApplicationContext());
        // The bus line service is looked up by its interface name and asked to fetch the user's
        // collected lines.
        BusLineService busLineService = (BusLineService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(BusLineService.class.getName());
        busLineService.getCollectedLines(getApplicationContext());
        uploadPushToken();
        finish();
    }

    private void uploadPushToken() {
        // Binds the push vendor code, vendor token and registration id to the newly signed-in
        // user.
        PushBinder.bindUserToken(PushBinder.getPushVendorCode(), PushBinder.getPushVendorToken(), PushBinder.getPushRegistrationId());
    }
}
