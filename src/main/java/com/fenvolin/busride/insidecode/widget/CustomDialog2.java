/*
 * Dialog with a fixed theme that shows either any layout passed in by ID or a title, message,
 * positive and negative button layout wired to the given listeners. The content is inflated in the
 * constructor but only attached in onCreate, which also centres the window, sets it to 80% of the
 * screen width and makes it non-cancelable.
 */
package com.fenvolin.busride.insidecode.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.insidecode.R;

/**
 * 弹出框
 */
public class CustomDialog2 extends Dialog {

    private static final String TAG = CustomDialog2.class.getSimpleName();

    private View contentView;

    public CustomDialog2(Context context, int layoutResID) {
        super(context, 805961946);
        // The layout is inflated with no parent, so its root layout params are dropped, and the
        // width set in onCreate decides the dialog's size.
        contentView = LayoutInflater.from(context).inflate(layoutResID, null);

    }

    public CustomDialog2(Context context, String title, String content,
                         String positiveText, android.view.View.OnClickListener positiveListener, String negativeText,
                         android.view.View.OnClickListener negativeListener) {
        super(context, 805961946);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog2, null);
        TextView tvMessage = contentView.findViewById(R.id.title);
        TextView tvContent = contentView.findViewById(R.id.content);
        TextView tvPositive = contentView.findViewById(R.id.positive);
        TextView tvNegative = contentView.findViewById(R.id.negative);
        tvMessage.setText(title);
        tvContent.setText(content);
        tvPositive.setText(positiveText);
        tvNegative.setText(negativeText);
        // The listeners are set as given, and nothing in this class dismisses the dialog on a
        // click, so each listener has to dismiss it.
        tvPositive.setOnClickListener(positiveListener);
        tvNegative.setOnClickListener(negativeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        // Back presses and outside touches no longer close the dialog, so the buttons are the only
        // way out.
        setCancelable(false);
        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        //宽度为屏幕宽度的80%
        int screenWidth = DeviceParams.screenWidth(getContext());
        // For example, a 1080 px screen gives a width of 864 px, with the cast dropping any
        // fraction.
        wl.width = (int) (screenWidth * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * This lets callers of the layout-ID constructor find and wire views inside the layout they
     * supplied.
     */
    public View getContentView() {
        return contentView;
    }

}
