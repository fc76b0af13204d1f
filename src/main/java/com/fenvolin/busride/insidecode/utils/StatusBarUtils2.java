/*
 * Makes an activity's content draw behind the status bar, and switches between dark and default
 * light status bar text.
 */
package com.fenvolin.busride.insidecode.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils2 {

    public static void setTransparentStatusBar(Activity activity) {
        // Does nothing below API 21, where setStatusBarColor does not exist.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // ORs into the current flags, so earlier system UI settings survive.
            int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(option);

            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置状态栏字体颜色
     *
     * @param activity
     * @param dark     状态栏字体是否为深色
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Sets the flags outright instead of OR-ing them, so any flags applied earlier are
        // cleared. The light-status-bar flag takes effect from API 23.
        if (dark) {
            /*内容延伸到状态栏下，状态栏字体设为深色*/
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            /*内容延伸到状态栏下，状态栏字体为默认浅色*/
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
