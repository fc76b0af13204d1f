/*
 * Keeps a LinearLayout in a CoordinatorLayout a fixed 104 dp above a LinearLayout sibling it
 * depends on, moving it each time that sibling moves.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.busride.busline.trafficplan.util.DimenUtil;

public class PositionMoveBehavior extends CoordinatorLayout.Behavior<LinearLayout> {


    private final int margin;

    public PositionMoveBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = DimenUtil.dp2px(context, 104);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Every LinearLayout sibling counts as a dependency.
        return dependency instanceof LinearLayout;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        // Returning true tells CoordinatorLayout the child's position changed.
        child.setY(dependency.getY() - margin);
        return true;
    }
}
