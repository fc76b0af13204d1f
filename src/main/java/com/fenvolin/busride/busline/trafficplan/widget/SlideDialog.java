/*
 * Dialog that inflates a given layout when it is constructed, then on creation pins its window to
 * the bottom of the screen at full width and content height. Because inflation happens in the
 * constructor, getContentView can be used to find and bind child views before the dialog is first
 * shown.
 */
package com.fenvolin.busride.busline.trafficplan.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;

public class SlideDialog extends Dialog {
    private final static String TAG = SlideDialog.class.getSimpleName();
    private View contentView;

    public SlideDialog(Context context, int style, int contentViewId) {
        super(context, style);
        // Inflating with a null root means the layout root's own layout_ attributes are not
        // applied; the window sizing in onCreate governs instead.
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
    }

    public SlideDialog(Context context, int contentViewId) {
        // Without an explicit style, the module's slide dialog style is used.
        super(context, TrafficPlanResources.style.public_slideDialog);
        contentView = LayoutInflater.from(context).inflate(contentViewId, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so changes made to contentView before that are kept.
        setContentView(contentView);
        setCancelable(true);
        Window window = getWindow();
        // getWindow can return null; sizing is then skipped and only a warning is logged.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams wm = window.getAttributes();
            wm.width = WindowManager.LayoutParams.MATCH_PARENT;
            wm.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wm);
        }else {
            Log.w(TAG,"window is null!");
        }
    }

    public View getContentView() {
        return contentView;
    }
}
