/*
 * Runs a six-digit entry sheet. A shuffled number keyboard adds digits to or removes them from one
 * password string, and each change redraws a row of box views. The entry goes to the callback as
 * soon as the sixth digit lands, or when confirm is pressed with six digits. The input mode sets
 * whether boxes show dots or the digits, and which callback method gets the password.
 */
package com.fenvolin.busride.insidecode.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.antui.keyboard.AUNumberKeyboardView;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.PasswordCallback;

public class PasswordDialog extends ActionSheetDialog {
    private TextView titleView;
    private ConstraintLayout passwordBoxes;
    private AUNumberKeyboardView keyboardView;
    private PasswordCallback callback;
    /**
     * refreshPasswordView reads this many children of passwordBoxes by index, so the layout needs
     * at least six box views.
     */
    private final int maxLength = 6;
    private boolean needEncrypt;
    /**
     * 输入模式：1 为密文显示，2 为明文显示
     */
    private int inputMode = 1;
    /**
     * Never grows past maxLength, because onNumClick ignores digits once it is full.
     */
    private String password = "";

    public PasswordDialog(Context context, PasswordCallback callback) {
        super(context, R.layout.dialog_password_input);
        this.callback = callback;
        initViews();
    }


    public void setNeedEncrypt(boolean needEncrypt) {
        this.needEncrypt = needEncrypt;
    }

    public void clearPassword() {
        password = "";
        refreshPasswordView();
    }


    private void initViews() {
        titleView = (TextView) getContentView().findViewById(R.id.title_view);
        passwordBoxes = (ConstraintLayout) getContentView().findViewById(R.id.password_boxes);
        // Marks the first box as the cursor before any input, matching what refreshPasswordView
        // draws for an empty entry.
        passwordBoxes.getChildAt(0).setSelected(true);
        keyboardView = (AUNumberKeyboardView) getContentView().findViewById(R.id.keyboard_view);
        keyboardView.setStyle(3);
        // Shuffles the digit key positions on the keyboard.
        keyboardView.setNumKeyRandom(true);
        keyboardView.setActionClickListener(new AUNumberKeyboardView.OnActionClickListener() {
            @Override
            public void onNumClick(View view, CharSequence keyNum) {
                if (password.length() < maxLength) {
                    password += keyNum;
                    refreshPasswordView();
                    // Submits without waiting for confirm. For example, "12345" plus "6" reaches
                    // length 6 and is sent at once, and later digits are dropped by the check
                    // above.
                    if (password.length() == maxLength) {
                        submitPassword();
                    }
                }
            }

            @Override
            public void onDeleteClick(View view) {
                if (!TextUtils.isEmpty(password)) {
                    // Removes only the last digit; on an empty entry the press is ignored.
                    password = password.substring(0, password.length() - 1);
                    refreshPasswordView();
                }
            }

            @Override
            public void onConfirmClick(View view) {
                if (password.length() < maxLength) {
                    ToastUtils.showShortToast("需要输入6位密码");
                } else {
                    submitPassword();
                }
            }

            @Override
            public void onCloseClick(View view) {
                dismiss();
            }
        });
    }


    /**
     * Selection marks the cursor box. For example, with "12" in mode 1, boxes 0 and 1 show dots,
     * box 2 is selected and empty, and boxes 3 to 5 are empty.
     */
    private void refreshPasswordView() {
        if (TextUtils.isEmpty(password)) {
            for (int i = 0; i < maxLength; i++) {
                TextView textView = (TextView) passwordBoxes.getChildAt(i);
                if (i == 0) {
                    textView.setSelected(true);
                } else {
                    textView.setSelected(false);
                }
                textView.setText("");
            }
        } else if (password.length() <= maxLength) {
            for (int i = 0; i < maxLength; i++) {
                TextView textView = (TextView) passwordBoxes.getChildAt(i);
                if (i < password.length()) {
                    textView.setSelected(false);
                    if (inputMode == 1) {
                        textView.setText("•");
                    } else {
                        textView.setText(String.valueOf(password.charAt(i)));
                    }
                } else if (i == password.length()) {
                    textView.setSelected(true);
                    textView.setText("");
                } else {
                    textView.setSelected(false);
                    textView.setText("");
                }
            }
        }
    }

    private void submitPassword() {
        // Mode 1 also passes needEncrypt, while mode 2 sends the bare password; switchMode assigns
        // inputMode only 1 or 2.
        switch (inputMode) {
            case 1:
                if (callback != null) {
                    callback.onCallbackWithFlag(password, needEncrypt);
                }
                break;
            case 2:
                if (callback != null) {
                    callback.onCallback(password);
                }
                break;
        }
    }

    /**
     * Clears the entry first, so digits typed in one mode never carry into the other. Any value
     * other than 1 or 2 still clears the entry but keeps the old mode and title.
     */
    public void switchMode(int mode) {
        clearPassword();
        switch (mode) {
            case 1:
                inputMode = 1;
                titleView.setText(R.string.login_pwd);
                break;
            case 2:
                inputMode = 2;
                titleView.setText(R.string.captcha);
                break;
        }
    }
}
