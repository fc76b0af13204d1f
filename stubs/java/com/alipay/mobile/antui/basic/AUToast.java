// Stand-in for the antui widget library's AUToast: a plain android Toast (the icon type is ignored).
package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.widget.Toast;

public class AUToast {
    public static Toast makeToast(Context context, int iconType, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    public static Toast makeToast(Context context, int iconType, int textResId, int duration) {
        return makeToast(context, iconType, context.getText(textResId), duration);
    }
}
