/*
 * Guards show and dismiss so each acts only when it would change the dialog's state and the owning
 * Activity is not finishing.
 */
package com.fenvolin.busride.launcher.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 显示/关闭对话框，所属页面已结束时不做操作
 */
public class DialogHelper {
    public static void show(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.show();
        }
    }

    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
            dialog.dismiss();
        }
    }

    /**
     * Unwraps ContextWrappers until an Activity is found; a context that never reaches one counts
     * as alive, e.g. an application context returns true.
     */
    private static boolean isAlive(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }
}
