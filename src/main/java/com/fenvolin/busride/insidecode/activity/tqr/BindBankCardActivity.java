/*
 * Collects a cardholder's name, ID number, card number, phone number and card type, and asks a
 * presenter to bind that card. initView finds the views and creates the presenter. It attaches one
 * shared text watcher so the next button follows field completeness, then calls initData, which
 * asks the presenter to load a bind URL. Pressing next checks only the phone length, shows loading
 * and sends the fields with a card-type code from getCardType. When the view's
 * jumpUnionBindWebPage is called, the bind web page opens and this form closes.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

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

import com.wheel.picker.listener.OnOptionSelectedListener;
import com.wheel.picker.builder.BaseDialog;
import com.wheel.picker.view.PickerDialog;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.activity.BindUnionBankCardWebActivity;
import com.fenvolin.busride.insidecode.contract2.UnionBindContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.UnionBindPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加银行卡
 */
public class BindBankCardActivity extends BaseActivity implements UnionBindContract.UnionBindView {

  private EditText mEdtHolderName;
  private EditText mEdtIdNo;
  private EditText mEdtCardNo;
  private EditText mEdtPhone;
  private Button mBtnNext;
  private PickerDialog mCardTypePicker;
  private TextView mTvCardType;
  private UnionBindContract.UnionBindPresenter mPresenter;
  private TextView mTvDiscountDes;

  public static void startActivityByIntent(Activity activity) {
    Intent intent = new Intent(activity, BindBankCardActivity.class);
    activity.startActivity(intent);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.tqr_activity_union_bind_card;
  }

  @Override
  protected Detachable bindPresenter() {
    return null;
  }

  @Override
  protected void initView() {
    // Must run first because initData, called at the end of this method, uses mPresenter.
    initPresenter();

    mEdtHolderName = (EditText) findViewById(R.id.edt_holder_name);
    mEdtIdNo = (EditText) findViewById(R.id.edt_id_no);
    mEdtCardNo = (EditText) findViewById(R.id.edt_card_no);
    findViewById(R.id.rl_card_type).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showCardTypePicker();
      }
    });
    mTvCardType = (TextView) findViewById(R.id.tv_card_type);
    // Presetting credit card means updateBtnEnable's card-type check already passes and
    // getCardType yields "02" unless the picker changes the label.
    mTvCardType.setText(R.string.credit_card);
    mEdtPhone = (EditText) findViewById(R.id.edt_phone_no);
    mTvDiscountDes = (TextView) findViewById(R.id.tv_discount_des);
    mBtnNext = (Button) findViewById(R.id.btn_next);
    mBtnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (asInputValid()) {
          showLoading();
          // The card type comes from getCardType; the other values are the raw field texts, passed
          // untrimmed.
          mPresenter.bindUnion(getCardType(),
              mEdtCardNo.getText().toString(),
              mEdtPhone.getText().toString(), "01",
              mEdtHolderName.getText().toString(),
              mEdtIdNo.getText().toString());
        }
      }
    });

    setupEdtTextWatcher();
    initData();
  }

  @Override
  protected void onDestroy() {
    // Only the reference is released here, before the base class tears down.
    if (mPresenter != null) {
      mPresenter = null;
    }
    super.onDestroy();
  }

  private void initPresenter() {
    mPresenter = new UnionBindPresenterImpl(this);
  }

  private void setupEdtTextWatcher() {
    // One watcher instance serves all four fields, so any edit in any of them re-runs
    // updateBtnEnable.
    TextWatcher textWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        updateBtnEnable();
      }
    };

    mEdtHolderName.addTextChangedListener(textWatcher);
    mEdtIdNo.addTextChangedListener(textWatcher);
    mEdtCardNo.addTextChangedListener(textWatcher);
    mEdtPhone.addTextChangedListener(textWatcher);
  }

  /**
   * Only the phone is checked here: empty, or any length other than 11 (a 10-character entry,
   * say), shows a toast and returns false. Other fields are only required to be non-empty, through
   * the button state.
   */
  private boolean asInputValid() {
    boolean valid = true;
    if (TextUtils.isEmpty(mEdtPhone.getText()) || mEdtPhone.getText().length() != 11) {
      ToastUtils.showShortToast("请输入正确手机号");
      valid = false;
    }

    return valid;
  }

  private void showCardTypePicker() {
    // The picker is built on first use and reused afterwards; its list holds the single
    // credit-card entry, so the selected index can only pick that label.
    if (mCardTypePicker == null) {
      final List<String> cardTypes = new ArrayList<>();
      cardTypes.add(getString(R.string.credit_card));
      mCardTypePicker = new BaseDialog(this, new OnOptionSelectedListener() {
        @Override
        public void onOptionSelected(int options1, int options2, int options3, View view) {
          mTvCardType.setText(cardTypes.get(options1));
          updateBtnEnable();
        }
      }).setCancelColor(Color.parseColor("#9A9A9A")).setSubmitColor(Color.parseColor("#5b95cc")).build();
      mCardTypePicker.setPicker(cardTypes);
    }
    InputMethodManager imm =
        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null) {
      // The keyboard is hidden first so it does not cover the picker.
      imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    mCardTypePicker.show();
  }

  @Override
  protected void initData() {
    // The "3" argument is passed as is; results come back through this activity's view callbacks.
    mPresenter.loadUnionBindUrl("3");
  }

  private void updateBtnEnable() {
    // The button is enabled only when all four fields and the card-type label are non-empty; for
    // example, clearing the phone field disables it.
    boolean enable = !(TextUtils.isEmpty(mEdtHolderName.getText()) ||
        TextUtils.isEmpty(mEdtIdNo.getText()) ||
        TextUtils.isEmpty(mEdtCardNo.getText()) ||
        TextUtils.isEmpty(mEdtPhone.getText()) || TextUtils.isEmpty(mTvCardType.getText()));

    mBtnNext.setEnabled(enable);
  }

  /**
   * Compares the label with the string resources: deposit card gives "01", credit card gives "02",
   * any other text gives an empty string.
   */
  private String getCardType() {
    String cardType = "";
    if (TextUtils.equals(mTvCardType.getText(), getString(R.string.deposit_card))) {
      cardType = "01";
    } else if (TextUtils.equals(mTvCardType.getText(), getString(R.string.credit_card))) {
      cardType = "02";
    }
    return cardType;
  }

  public void initDiscountDes(String des) {
    // A null or empty description leaves the view as it was, so it is only ever made visible here,
    // never hidden.
    if (!TextUtils.isEmpty(des)) {
      mTvDiscountDes.setText(des);
      mTvDiscountDes.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void runOnMainThread(Runnable runnable) {
    runOnUiThread(runnable);
  }

  @Override
  public void jumpUnionBindWebPage(final String redirectUrl) {
    BindUnionBankCardWebActivity.startActivityWithHtml(this,
        getString(R.string.bind_union_bank_card), redirectUrl);
    // Finishing means back navigation from the web page skips this form.
    finish();
  }

  @Override
  public Activity getAttachActivity() {
    return this;
  }
}
