/*
 * Collects a user's real name, ID card number and phone, and checks each one on every keystroke
 * through VerifyUtil. A visible warning and a pass flag are updated for each field. Submitting
 * only reaches RealNameCertPresenterImpl when all three flags are true, and a loading indicator is
 * shown while the request runs. On success, the three entered values are forwarded to
 * NanningCodeReceiveCardActivity and this screen finishes. On failure, a retry toast is shown.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.account.RealNameContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.card.RealNameCertPresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.fenvolin.busride.insidecode.widget.ClickSpan;

public class NanningRealNameActivity extends BaseActivity implements RealNameContract.RealNameView {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_name_warning)
    TextView tvNameWarning;
    @BindView(R.id.et_id_card)
    EditText etIdCard;
    @BindView(R.id.tv_id_card_warning)
    TextView tvIdCardWarning;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_phone_warning)
    TextView tvPhoneWarning;
    @BindView(R.id.btn_real_name)
    Button btnRealName;
    @BindView(R.id.tv_protocol_tip)
    TextView tvProtocolTip;

    /**
     * Pass flags that the text watchers update and the submit button reads. Phone starts as
     * passed, while name and ID start as failed until typed input validates.
     */
    private boolean mNamePassed = false;
    private boolean mIdCardPassed = false;
    private boolean mPhonePassed = true;

    /**
     * Created when the Activity object is constructed, with this Activity as the view.
     * bindPresenter hands it to the base class.
     */
    private RealNameContract.RealNamePresenter mPresenter = new RealNameCertPresenterImpl(this);

    @Override
    protected int getLayoutResId() {
        return 805568586;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initProtocolText();
        // Listeners are attached before the phone field is prefilled from the login name, so the
        // phone watcher validates the prefilled text.
        initListeners();

        etPhone.setText(BusRideHelper.getLoginName(mContext));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    private void initListeners() {
        //真实姓名输入错误提示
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

        //---身份证号输入错误提示
        //---身份证号输入编辑框仅可输入0~9及x，X
        etIdCard.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                char[] numberChars = {'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'x', 'X'};
                return numberChars;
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

        //---手机号输入错误提示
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

        //---点击实名认证，根据result提示下一步操作
        btnRealName.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Any flag still false blocks the request and only shows a toast. The field values
                // are re-read from the views when the request is sent.
                if (!mNamePassed || !mIdCardPassed || !mPhonePassed) {
                    ToastHelper.showShortMessage(NanningRealNameActivity.this, "信息填写错误或不完整");
                } else {
                    // Loading is shown before the request. Each result callback hides it.
                    showLoading();
                    mPresenter.submitRealName(etName.getText().toString(),
                            etIdCard.getText().toString(),
                            etPhone.getText().toString());
                }
            }
        });
    }

    private void initProtocolText() {
        tvProtocolTip.setText(getProtocolSpan());
        tvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocolTip.setHighlightColor(Color.TRANSPARENT);
    }

    private SpannableString getProtocolSpan() {
        String protocolTip = getString(805830939);
        SpannableString spanString = new SpannableString(protocolTip);

        // The span bounds come from the phrase's position in the resource text, four characters
        // long. If the phrase is absent, the start is -1 and setSpan rejects it.
        int protocolStart = protocolTip.indexOf("隐私协议");
        int protocolEnd = protocolStart + "隐私协议".length();

        // protocol click span
        spanString.setSpan(new ClickSpan() {
            @Override
            public void onClick(View view) {
                BusRideHelper.openWebPage("https://h.buscard.example/allapp/protocolOwnerDev.html");
            }
        }, protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // protocol color span
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#457eff")),
                protocolStart, protocolEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    //检查名字错误
    private void checkName(String input) {
        if (VerifyUtil.isLegalName(input)) {
            tvNameWarning.setVisibility(View.INVISIBLE);
            mNamePassed = true;
        } else {
            tvNameWarning.setVisibility(View.VISIBLE);
            mNamePassed = false;
        }
    }

    //检查身份证错误
    private void checkIdCard(String input) {
        if (VerifyUtil.isIdNoLegal(input)) {
            tvIdCardWarning.setVisibility(View.INVISIBLE);
            mIdCardPassed = true;
        } else {
            tvIdCardWarning.setVisibility(View.VISIBLE);
            mIdCardPassed = false;
        }
    }

    //检查手机号错误
    private void checkPhone(String input) {
        if (VerifyUtil.isPhoneNoLegal(input)) {
            tvPhoneWarning.setVisibility(View.INVISIBLE);
            mPhonePassed = true;
        } else {
            tvPhoneWarning.setVisibility(View.VISIBLE);
            mPhonePassed = false;
        }
    }

    @Override
    public void handleRealNameSuc() {
        // The values are read from the fields when the callback runs, not from a copy taken at
        // submit. Finishing removes this form from the back stack once the user moves on to
        // receiving the card.
        hideLoading();
        Intent intent = new Intent(this, NanningCodeReceiveCardActivity.class);
        intent.putExtra(NanningCodeReceiveCardActivity.EXTRA_NAME, etName.getText().toString());
        intent.putExtra(NanningCodeReceiveCardActivity.EXTRA_ID_CARD, etIdCard.getText().toString());
        intent.putExtra(NanningCodeReceiveCardActivity.EXTRA_MOBILE, etPhone.getText().toString());
        startActivity(intent);
        finish();
    }

    @Override
    public void handleRealNameFailed() {
        hideLoading();
        ToastHelper.showShortMessage(this, "实名认证失败，请重试");
    }
}
