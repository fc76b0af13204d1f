/*
 * Inflates a full-screen loading layout and returns it detached, for the caller to attach to its
 * own view hierarchy. On SDK versions above 22 the progress bar gets the same indeterminate
 * animation as the waiting dialog. Each call inflates a new view.
 */
package com.fenvolin.busride.common.api.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.fenvolin.busride.common.api.R;

public class LoadingViewUtils {

    public static View getLoadingView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // No parent is given, so the caller chooses where and with which layout params the view is
        // attached.
        View v = inflater.inflate(R.layout.layout_full_screen_loading, null);
        ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progress_image);
        //API 22 以上使用单独的加载动画
        if (Build.VERSION.SDK_INT>22){
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.public_waiting_anim_list_up_level_22);
            progressBar.setIndeterminateDrawable(drawable);
        }
        return v;
    }
}
