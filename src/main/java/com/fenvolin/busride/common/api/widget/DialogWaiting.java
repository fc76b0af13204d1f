/*
 * Shows a centered, half-transparent waiting dialog that inflates a progress layout with a message
 * text view. build returns it unshown, while the two show factories create it, set either a fixed
 * default message or the given text, and show it. It cannot be canceled by the user, so callers
 * must close it through dimiss or cancel.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvolin.busride.common.api.R;

public class DialogWaiting extends Dialog {

    private static int default_width = 150;
    private static int default_height = 80;
    private TextView title;

    private DialogWaiting(Context context) {
        this(context, default_width, default_height);
    }

    private DialogWaiting(Context context, int width, int height) {
        super(context, R.style.public_waitingDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.public_progress_layout, null);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_image);
        //API 22 以上使用单独的加载动画
        if (Build.VERSION.SDK_INT>22){
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.public_waiting_anim_list_up_level_22);
            progressBar.setIndeterminateDrawable(drawable);
        }

        title = (TextView) v.findViewById(R.id.dialog_message);
        setContentView(v);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // alpha 0.5 makes the whole dialog window half transparent, and setCancelable(false) keeps
        // the back key from closing it.
        layoutParams.alpha = 0.5f;
        setCancelable(false);
        window.setAttributes(layoutParams);
    }

    public static DialogWaiting build(Context context) {
        return new DialogWaiting(context);
    }

    public static DialogWaiting show(Context context) {
        DialogWaiting progress = new DialogWaiting(context);
        progress.title.setText("请 稍 候...");
        progress.show();
        return progress;
    }

    /**
     * Overridden so the text goes into the message view of the layout instead of a window title.
     */
    @Override
    public void setTitle(CharSequence hint) {
        title.setText(hint);
    }

    public static DialogWaiting show(Context context, CharSequence message) {
        DialogWaiting progress = new DialogWaiting(context);
        ((TextView) progress.findViewById(R.id.dialog_message)).setText(message);
        progress.show();
        return progress;
    }

    /**
     * Calls cancel rather than dismiss, so a cancel listener set on this dialog also runs.
     */
    public void dimiss() {
        cancel();
    }

}
