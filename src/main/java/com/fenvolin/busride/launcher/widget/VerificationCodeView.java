/*
 * EditText that accepts digits only, at most six, and notifies a listener when the text reaches
 * six characters. The InputFilter caps the length, so afterTextChanged sees at most six characters
 * and fires on every change that leaves exactly six. When a paste listener is set, a paste from
 * the context menu goes to it instead of inserting text; without one, the normal paste runs.
 */
package com.fenvolin.busride.launcher.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6 位验证码输入框：输满时回调，粘贴时交给粘贴监听
 */
public class VerificationCodeView extends EditText {
    private static final int CODE_LENGTH = 6;
    private OnCodeFinishListener mOnCodeFinishListener;
    private OnPasteListener mOnPasteListener;

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    public interface OnPasteListener {
        void onPaste();
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires again on each edit that ends at six characters, e.g. deleting one digit of
                // a full code and typing a new one.
                if (s.length() == CODE_LENGTH && mOnCodeFinishListener != null) {
                    mOnCodeFinishListener.onComplete(s.toString());
                }
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        mOnCodeFinishListener = listener;
    }

    public void setOnPasteListener(OnPasteListener listener) {
        mOnPasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && mOnPasteListener != null) {
            mOnPasteListener.onPaste();
            // Returning true marks the paste as handled, so the text stays unchanged; any code to
            // insert must be set by the listener itself.
            return true;
        }
        return super.onTextContextMenuItem(id);
    }
}
