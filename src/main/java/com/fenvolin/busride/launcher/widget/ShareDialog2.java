/*
 * Dialog that shows the QR-code share layout pinned to the bottom of the screen, with the theme
 * chosen by the caller.
 */
package com.fenvolin.busride.launcher.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvolin.busride.launcher.R;

/**
 * 分享二维码图片的底部对话框
 */
public class ShareDialog2 extends Dialog {
    private final View mContentView;

    public ShareDialog2(Context context, int themeResId) {
        super(context, themeResId);
        // The inflated root is kept so callers can reach its views through getContentView.
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_share_qr_code, null);
        setContentView(mContentView);
        // getWindow can be null, so gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public View getContentView() {
        return mContentView;
    }
}
