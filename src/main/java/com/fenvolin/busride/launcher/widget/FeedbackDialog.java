/*
 * Dialog with three actions from its layout: market, scheme and close. Each tap dismisses the
 * dialog first; the first two then forward to the listener when one is set, while close only
 * dismisses. The listener is read at tap time, so it may be set or replaced at any point before a
 * tap.
 */
package com.fenvolin.busride.launcher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.launcher.R;

/**
 * 新版本首次打开时的评价/反馈对话框
 */
public class FeedbackDialog extends Dialog {
    /**
     * Null until setFeedbackListener is called; taps then only dismiss.
     */
    private FeedbackListener mFeedbackListener;

    public interface FeedbackListener {
        void onMarketClick();

        void onSchemeClick();
    }

    public FeedbackDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_feedback);
        ((TextView) findViewById(R.id.tv_feedback_market)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed, so it can open another screen or dialog.
                dismiss();
                if (mFeedbackListener != null) {
                    mFeedbackListener.onMarketClick();
                }
            }
        });
        ((TextView) findViewById(R.id.tv_feedback_scheme)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mFeedbackListener != null) {
                    mFeedbackListener.onSchemeClick();
                }
            }
        });
        findViewById(R.id.tv_feedback_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        mFeedbackListener = feedbackListener;
    }
}
