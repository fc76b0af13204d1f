/*
 * Fades an ImageView in a CoordinatorLayout as a sibling RelativeLayout moves. Alpha is the
 * dependency's Y position divided by half its height, so Y 100 with height 400 gives 0.5.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ButtonAlphaBehavior extends CoordinatorLayout.Behavior<ImageView> {

    private float halfHeight;

    public ButtonAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return dependency instanceof RelativeLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        // Half the height is cached from the first call where it is non-zero. While the height is
        // still 0 the method reports no change and retries on the next call.
        if (halfHeight == 0) {
            halfHeight = dependency.getHeight() * 0.5f;
        }
        if (halfHeight == 0) return false;
        // 计算透明度（Y坐标越大，越不透明）
        float alpha = dependency.getY() / halfHeight;
        // 设置按钮的透明度
        child.setAlpha(alpha);
        return true;
    }
}
