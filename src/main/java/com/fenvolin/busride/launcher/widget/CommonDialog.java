/*
 * Dialog whose content is inflated from a layout id; the root view is kept so callers can find and
 * fill its views through getContentView.
 */
package com.fenvolin.busride.launcher.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 以给定布局为内容的对话框
 */
public class CommonDialog extends Dialog {
    private final View mContentView;

    public CommonDialog(Context context, int layoutId) {
        super(context);
        // Inflating with a null parent means the root's own layout_ attributes are not applied.
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        setContentView(mContentView);
        // A transparent window background lets the layout's own background and shape show.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public View getContentView() {
        return mContentView;
    }
}
