/*
 * Builds a small white "skip" label pinned to the top-right of a FrameLayout parent, on a
 * half-transparent grey rounded background drawn in code.
 */
package com.yd.config.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ViewUtils {
    public static View buildSkipView(Context context) {
        // Without a context no TextView can be made, so callers get null.
        if (context == null)
            return null;

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtil.dip2px(50.0F), DeviceUtil.dip2px(24.0F));
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        int margin = DeviceUtil.dip2px(10.0F);
        // Side and bottom margins are 1.5 times the 10dp unit, so 15dp, while the top margin is
        // five units, 50dp.
        layoutParams.setMargins((int)(margin * 1.5D), margin * 5, (int)(margin * 1.5D), (int)(1.5D * margin));
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(12.0F);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setText("跳过");
        float radius = DeviceUtil.dip2px(15.0F);
        float[] outerRadii = new float[8];
        float[] innerRadii = new float[8];
        // The loop fills all eight corner radii, an x and a y value per corner, and only when
        // index reaches 8 builds the drawable and returns.
        for (byte index = 0; ; index++) {
            if (index >= 8) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, new RectF(0.0F, 0.0F, 0.0F, 0.0F), innerRadii));
                shapeDrawable.getPaint().setColor(Color.parseColor("#80C5C5C5"));
                // setBackground exists from API 16; older versions fall back to
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= 16) {
                    textView.setBackground(shapeDrawable);
                } else {
                    textView.setBackgroundDrawable(shapeDrawable);
                }
                return textView;
            }
            outerRadii[index] = 0.0F + radius;
            innerRadii[index] = radius;
        }
    }
}
