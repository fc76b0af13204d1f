/*
 * Collects a bank card holder's name, ID number, card number, card type and phone, and passes them
 * to a BindBankPresenter through its WebPageCallback. One TextWatcher on the four input fields,
 * plus the card-type picker callback, recompute whether the Next button is enabled. Pressing Next
 * checks the phone number, shows loading and calls onResult. The presenter answers through
 * jumpUnionBindWebPage, which opens the web page with the returned HTML and closes this form.
 */
package com.fenvolin.busride.insidecode.activity.union;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wheel.picker.builder.BaseDialog;
import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.view.PickerDialog;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.activity.BindUnionBankCardWebActivity;
import com.fenvolin.busride.insidecode.contract.union.UnionCallbacks.UnionWebPageCallback;
import com.fenvolin.busride.insidecode.contract.union.UnionCallbacks.WebPageCallback;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.union.BindBankPresenter;

import java.util.ArrayList;
import java.util.List;

public class UnionBindBankCardActivity extends BaseActivity implements UnionWebPageCallback {
    private EditText mEdtHolderName;
    private EditText mEdtIdNo;
    private EditText mEdtCardNo;
    private TextView mTvCardType;
    private EditText mEdtPhone;
    private TextView mTvDiscountDes;
    private Button mBtnNext;
    private WebPageCallback mPresenter;

    /**
     * Takes no extras, since the form starts empty.
     */
    public static void startActivityByIntent(Activity context) {
        context.startActivity(new Intent(context, UnionBindBankCardActivity.class));
    }

    /**
     * The base class receives null here; the presenter lives in mPresenter and is created in
     * initPresenter instead.
     */
    @Override
    protected Detachable bindPresenter() {
        return null;
    }


    @Override
    protected void initView() {
        // Runs first so mPresenter exists before any click listener can call onResult.
        initPresenter();

        mEdtHolderName = findViewById(R.id.edt_holderName);
        mEdtIdNo = findViewById(R.id.edt_idNo);
        mEdtCardNo = findViewById(R.id.edt_cardNo);
        findViewById(R.id.rl_typeCard).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCardTypePicker();
                    }
                });
        mTvCardType = findViewById(R.id.tv_cardType);
        // Defaults to the savings label, so getCardType yields "02" and the card-type check in
        // updateBtnEnable passes before the picker is ever opened.
        mTvCardType.setText(R.string.sc_savingCard1);

        mEdtPhone = findViewById(R.id.edt_phoneNo);
        mTvDiscountDes = findViewById(R.id.tv_discountDes);
        mBtnNext = findViewById(R.id.btn_Next);
        mBtnNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the phone is checked here; the other fields are covered by the
                        // button's enabled state.
                        if (asInputValid()) {
                            showLoading();
                            // Arguments in order: card type code, card number, phone, a fixed
                            // "01", holder name, ID number.
                            mPresenter.onResult(getCardType(),
                                    mEdtCardNo.getText().toString(), mEdtPhone.getText().toString(), "01",
                                    mEdtHolderName.getText().toString(), mEdtIdNo.getText().toString());
                        }
                    }
                }
        );
        // updateBtnEnable is not called at this point, so the button keeps its layout state until
        // the first text change.
        setupEdtTextWatcher();
        initData();
    }


    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter = null;
        }
        super.onDestroy();
    }

    private void initPresenter() {
        mPresenter = new BindBankPresenter(this);
    }


    private void setupEdtTextWatcher() {
        // A single watcher is shared by all four fields, and only afterTextChanged acts. The
        // card-type label is not watched; the picker callback refreshes the button instead.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateBtnEnable();
            }
        };
        mEdtHolderName.addTextChangedListener(textWatcher);
        mEdtIdNo.addTextChangedListener(textWatcher);
        mEdtCardNo.addTextChangedListener(textWatcher);
        mEdtPhone.addTextChangedListener(textWatcher);
    }

    /**
     * Valid only when the phone text has exactly 11 characters, e.g. a 10-character entry fails
     * with a toast. Characters are not checked for digits.
     */
    private boolean asInputValid() {
        boolean asValid = true;
        if (TextUtils.isEmpty(mEdtPhone.getText()) || mEdtPhone.getText().length() != 11) {
            asValid = false;
            ToastUtils.showShortToast("请输入正确手机号");
            return asValid;
        }

        return asValid;
    }

    /**
     * Built lazily on first use, then reused on later opens.
     */
    private PickerDialog mCardTypePicker;

    private void showCardTypePicker() {
        if (mCardTypePicker == null) {
            final List<String> items = new ArrayList<>();
            items.add(getString(R.string.sc_savingCard1));
            items.add(getString(R.string.sc_creditCard));
            mCardTypePicker = new BaseDialog(this, new OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int options1, int option2, int options3, View v) {
                    // options1 indexes items: 0 is savings, 1 is credit.
                    mTvCardType.setText(items.get(options1));
                    updateBtnEnable();
                }
            })
                    .setCancelColor(Color.parseColor("#9A9A9A"))
                    .setSubmitColor(Color.parseColor("#5b95cc"))
                    .build();
            mCardTypePicker.setPicker(items);
        }
        // Hides the soft keyboard so it does not cover the picker.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        mCardTypePicker.show();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.sc_activity_union_bind_bank_card;
    }

    /**
     * Enabled only when all five texts are non-empty; the card-type text is set at start and by
     * the picker, so in practice only the four inputs decide.
     */
    private void updateBtnEnable() {
        mBtnNext.setEnabled(
                !TextUtils.isEmpty(mEdtHolderName.getText())
                        && !TextUtils.isEmpty(mEdtIdNo.getText())
                        && !TextUtils.isEmpty(mEdtCardNo.getText())
                        && !TextUtils.isEmpty(mEdtPhone.getText())
                        && !TextUtils.isEmpty(mTvCardType.getText())
        );
    }

    /**
     * Maps the shown label back to a code by comparing it with the same string resources the
     * picker uses: credit gives "01", savings gives "02", anything else gives "".
     */
    private String getCardType() {
        if (TextUtils.equals(mTvCardType.getText(), getString(R.string.sc_creditCard))) {
            return "01";
        } else if (TextUtils.equals(mTvCardType.getText(), getString(R.string.sc_savingCard1))) {
            return "02";
        } else return "";
    }

    /**
     * Null or empty text leaves the label untouched and its visibility unchanged.
     */
    public void initDiscountDes(String discountDes) {
        if (!TextUtils.isEmpty(discountDes)) {
            mTvDiscountDes.setText(discountDes);
            mTvDiscountDes.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void jumpUnionBindWebPage(String html) {
        BindUnionBankCardWebActivity.startActivityWithHtml(UnionBindBankCardActivity.this, getString(R.string.sc_bind_pay_agreement), html);
        finish();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
