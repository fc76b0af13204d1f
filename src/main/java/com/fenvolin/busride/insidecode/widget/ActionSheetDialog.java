/*
 * Shows an inflated layout as an untitled dialog pinned to the bottom edge, as wide as the screen
 * and as tall as its content; callers reach the inflated views through getContentView.
 */
package com.fenvolin.busride.insidecode.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that rises from the bottom of the screen, full width, showing the given layout.
 */
public class ActionSheetDialog extends Dialog {

    private final View contentView;

    public ActionSheetDialog(Context context, int layoutRes) {
        super(context);
        // This call must come before setContentView, because Android rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so its size comes from the window layout set
        // below rather than from the layout's root.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public View getContentView() {
        return contentView;
    }
}
