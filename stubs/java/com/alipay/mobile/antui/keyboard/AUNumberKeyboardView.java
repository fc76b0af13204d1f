// Stand-in for the antui widget library's AUNumberKeyboardView: a digit keyboard (0-9, optionally in
// random order, plus delete, confirm and close keys) that reports key presses to OnActionClickListener.
package com.alipay.mobile.antui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Rebuilds every key on construction, on setStyle (whose style value is ignored) and on
 * setNumKeyRandom. Digits fill rows of three. The tenth digit starts a fourth row, which gets the
 * close key before that digit and the delete key after it. Confirm sits alone on a last row.
 * Without a listener, presses do nothing.
 */
public class AUNumberKeyboardView extends LinearLayout {
    public interface OnActionClickListener {
        void onNumClick(View view, CharSequence num);

        void onDeleteClick(View view);

        void onConfirmClick(View view);

        void onCloseClick(View view);
    }

    private OnActionClickListener mListener;
    private boolean mRandom;

    public AUNumberKeyboardView(Context context) {
        this(context, null);
    }

    public AUNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        buildKeys();
    }

    public void setStyle(int style) {
        buildKeys();
    }

    public void setNumKeyRandom(boolean random) {
        mRandom = random;
        buildKeys();
    }

    public void setActionClickListener(OnActionClickListener listener) {
        mListener = listener;
    }

    private void buildKeys() {
        removeAllViews();
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        digits.add("0");
        if (mRandom) {
            Collections.shuffle(digits);
        }
        LinearLayout row = null;
        for (int i = 0; i < digits.size(); i++) {
            if (i % 3 == 0) {
                row = newRow();
            }
            final String digit = digits.get(i);
            if (i == 9) {
                addKey(row, "关闭", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onCloseClick(v);
                        }
                    }
                });
            }
            addKey(row, digit, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onNumClick(v, digit);
                    }
                }
            });
        }
        addKey(row, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDeleteClick(v);
                }
            }
        });
        addKey(newRow(), "确定", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirmClick(v);
                }
            }
        });
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String text, OnClickListener listener) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setOnClickListener(listener);
        row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
