// Stand-in for the antui widget library's AUProgressDialog: a Dialog with a spinner and a message.
package com.alipay.mobile.antui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a centered spinner above a message with 16dp padding; setMessage only changes that text.
 */
public class AUProgressDialog extends Dialog {
    private final TextView mMessage;

    public AUProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        layout.addView(mMessage);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }
}
