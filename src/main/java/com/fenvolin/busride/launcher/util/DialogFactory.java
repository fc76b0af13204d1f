/*
 * Builds two kinds of dialog without showing them: a transparent wrapper around a given view, and
 * a progress dialog with a fixed loading message.
 */
package com.fenvolin.busride.launcher.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.launcher.R;

public class DialogFactory {

    public static Dialog wrapViewInDialog(Activity activity, View view) {
        Dialog dialog = new Dialog(activity, R.style.Launcher_Dialog_DefaultStyle_Transparent);

        dialog.setContentView(view);
        // The back key and taps outside both dismiss the wrapper.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    public static AUProgressDialog createLoadingDialog(Activity activity) {
        AUProgressDialog dialog = new AUProgressDialog(activity);
        dialog.setMessage("加载中...");
        // Only outside taps are disabled here; cancelling by the back key is not changed.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
