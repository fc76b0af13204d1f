/*
 * Shows toasts. Plain text messages go through the shared ToastUtils, while the open success and
 * failure toasts build a custom centred view with an icon and text.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.R;

public class ToastHelper {

    public static void showShortMessage(Context mContext, String msg) {
        ToastUtils.showShortToast(msg);
    }

    public static void showLongMessage(Context mContext, String msg) {
        ToastUtils.showLongToast(msg);
    }

    public static void showOpenSuccessToast(Context mContext) {

        // The Toast is built on the application context, while the layout is inflated with the
        // caller's context.
        Context context = mContext.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the view is attached only by the setView call below.
        View parent = inflater.inflate(805568664, null);
        ImageView imageView = (ImageView) parent.findViewById(R.id.msg_image);
        imageView.setImageResource(805437741);
        TextView textView = (TextView) parent.findViewById(R.id.msg_text);
        textView.setText("开通成功");

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(parent);
        toast.show();
    }

    /**
     * Mirrors showOpenSuccessToast, differing only in the icon resource and the text.
     */
    public static void showOpenFailToast(Context mContext) {

        Context context = mContext.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View parent = inflater.inflate(805568664, null);
        ImageView imageView = (ImageView) parent.findViewById(R.id.msg_image);
        imageView.setImageResource(805437740);
        TextView textView = (TextView) parent.findViewById(R.id.msg_text);
        textView.setText("开通失败");

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(parent);
        toast.show();
    }

}
