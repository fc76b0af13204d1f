/*
 * Switches a view's focusability and shows or hides the soft keyboard through the system input
 * method service. Hiding needs a window token, which comes either from the activity's focused view
 * or from the view passed in.
 */
package com.fenvolin.busride.busline.trafficplan.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {


    public static void enableFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Focusable alone does not allow focus in touch mode, so both flags are set before
        // requestFocus.
        view.requestFocus();
        view.findFocus();
    }

    public static void disableFocus(View view) {
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips keyboard visibility; with HIDE_NOT_ALWAYS, a keyboard that was shown with
        // SHOW_FORCED is not hidden by this call.
        imm.toggleSoftInput(0 /* flags */, InputMethodManager.HIDE_NOT_ALWAYS /* hideFlags */);
    }

    /**
     * 隐藏当前获得焦点的窗口的软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            View focusView = activity.getCurrentFocus();
            // With no focused view there is no window token to pass, so nothing is hidden.
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager
                        .HIDE_NOT_ALWAYS);
            }
        }
    }

    public static void hideKeyboardForView(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
