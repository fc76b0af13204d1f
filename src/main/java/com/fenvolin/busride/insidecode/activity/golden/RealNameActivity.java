/*
 * Collects the user's name, ID card number and phone number for real-name verification and submits
 * them through the presenter. Each field is validated on every change by a check method, which
 * shows or hides that field's warning and sets its pass flag. The button submits only when all
 * three flags are true. Success opens the card-receiving screen, returns RESULT_OK and finishes;
 * failure shows a toast.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.RealNameContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.RealNamePresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ClickSpan;

public class RealNameActivity extends BaseActivity implements RealNameContract.View2 {

    /**
     * Pass flags written only by the check methods; onResume re-runs all three checks, so their
     * starting values are soon replaced by results for the current text.
     */
    private boolean mNamePassed = false;
    private boolean mIdCardPassed = false;
    private boolean mPhonePassed = true;

    @BindView(806289625)
    TextView tvTitle;
    @BindView(806289815)
    EditText etName;
    @BindView(806289817)
    EditText etIdCard;
    @BindView(806289819)
    EditText etPhone;
    @BindView(806289816)
    TextView tvNameWarning;
    @BindView(806289818)
    TextView tvIdCardWarning;
    @BindView(806289820)
    TextView tvPhoneWarning;
    @BindView(806289821)
    Button btnRealName;
    @BindView(806289663)
    TextView tvProtocolTip;
    @BindView(806289773)
    TextView tvTips;

    private RealNameContract.Presenter mPresenter = new RealNamePresenter(this);


    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        mPresenter = new RealNamePresenter(this);
        initProtocolText();
        initListeners();
        // initListeners has already attached the phone watcher, so this prefill is validated
        // straight away.
        etPhone.setText(BusRideHelper.getLoginName(mContext));
    }

    @Override
    protected int getLayoutResId() {
        return 805568589;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks every field on each resume so the flags and warnings match the text on screen,
        // including text present before any edit.
        checkName(etName.getText().toString());
        checkIdCard(etIdCard.getText().toString());
        checkPhone(etPhone.getText().toString());
    }

    private void initListeners() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Limits ID card input to the digits 0–9 and x/X, and reports a phone input type so a
        // numeric-style keyboard is shown.
        etIdCard.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });
        etIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkIdCard(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhone(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        btnRealName.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // All three flags must hold; otherwise a toast asks the user to complete or
                // correct the form and nothing is sent.
                if (mNamePassed && mIdCardPassed && mPhonePassed) {
                    String accountId = BusRideHelper.getLoginAccountId(mContext);
                    showLoading();
                    mPresenter.submitRealName(accountId, etName.getText().toString(), etIdCard.getText().toString(), "", etPhone.getText().toString());
                } else {
                    ToastHelper.showShortMessage(RealNameActivity.this, "信息填写错误或不完整");
                }
            }
        });
    }

    private void initProtocolText() {
        tvProtocolTip.setText(getProtocolSpan());
        //设置点击后的颜色为透明，否则会一直出现高亮
        tvProtocolTip.setHighlightColor(Color.TRANSPARENT);
        //开始响应点击事件
        tvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private SpannableString getProtocolSpan() {
        // The click span and the blue colour span cover the same range, starting where the key
        // phrase first appears in the string resource and running for its length.
        String str = getString(805830939);
        SpannableString spannableString = new SpannableString(str);
        String key1 = "隐私协议";
        int position = str.indexOf(key1);
        ClickSpan clickSpan = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                //在这里响应点击时间
                BusRideHelper.openWebPage("https://h.busride.example/allapp/protocolOwnerGold.html");
            }
        };
        //设置点击事件
        spannableString.setSpan(clickSpan, position, position + key1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#457eff"));
        spannableString.setSpan(colorSpan, position, position + key1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the warning and clears the flag when VerifyUtil rejects the name, and hides the
     * warning and sets the flag when it accepts it; checkIdCard and checkPhone follow the same
     * pattern.
     */
    private void checkName(String name) {
        if (VerifyUtil.isLegalName(name)) {
            tvNameWarning.setVisibility(View.INVISIBLE);
            mNamePassed = true;
        } else {
            tvNameWarning.setVisibility(View.VISIBLE);
            mNamePassed = false;
        }
    }

    private void checkIdCard(String idCardNo) {
        if (VerifyUtil.isIdNoLegal(idCardNo)) {
            tvIdCardWarning.setVisibility(View.INVISIBLE);
            mIdCardPassed = true;
        } else {
            tvIdCardWarning.setVisibility(View.VISIBLE);
            mIdCardPassed = false;
        }
    }

    private void checkPhone(String phoneNo) {
        if (VerifyUtil.isPhoneNoLegal(phoneNo)) {
            tvPhoneWarning.setVisibility(View.INVISIBLE);
            mPhonePassed = true;
        } else {
            tvPhoneWarning.setVisibility(View.VISIBLE);
            mPhonePassed = false;
        }

    }


    @Override
    public void handleRealNameSuc() {
        hideLoading();
        ToastHelper.showShortMessage(RealNameActivity.this, "实名认证成功");
        startActivity(new Intent(this, GoldenCodeReceiveCardActivity.class));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleRealNameFailed() {
        hideLoading();
        ToastHelper.showShortMessage(RealNameActivity.this, "实名认证失败");
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
