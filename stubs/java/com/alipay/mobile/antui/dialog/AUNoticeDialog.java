// Stand-in for the antui widget library's AUNoticeDialog: a Dialog with a title, a message and up to two
// buttons (a button with empty text is hidden). A button press dismisses the dialog, then calls its listener.
package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds its view in code with 16dp padding scaled by screen density. The title is skipped when
 * empty, and a button is added only when its text is non-empty, negative before positive. A press
 * dismisses the dialog first, then runs the listener if one was set. The cancelable flag also
 * controls whether a touch outside closes the dialog.
 */
public class AUNoticeDialog extends Dialog {
    public interface OnClickPositiveListener {
        void onClick();
    }

    public interface OnClickNegativeListener {
        void onClick();
    }

    private OnClickPositiveListener mPositiveListener;
    private OnClickNegativeListener mNegativeListener;

    public AUNoticeDialog(Context context, CharSequence title, CharSequence message,
                          String positiveText, String negativeText, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            layout.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        layout.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (!TextUtils.isEmpty(negativeText)) {
            Button negative = new Button(context);
            negative.setText(negativeText);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                }
            });
            buttons.addView(negative);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            Button positive = new Button(context);
            positive.setText(positiveText);
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick();
                    }
                }
            });
            buttons.addView(positive);
        }
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setPositiveListener(OnClickPositiveListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(OnClickNegativeListener listener) {
        mNegativeListener = listener;
    }
}
