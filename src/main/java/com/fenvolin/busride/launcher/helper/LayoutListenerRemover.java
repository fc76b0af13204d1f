/*
 * Keeps a view and a global layout listener together, so that calling remove later takes the
 * listener off the view's current ViewTreeObserver.
 */
package com.fenvolin.busride.launcher.helper;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 移除挂在视图上的布局监听
 */
public class LayoutListenerRemover {
    private final View view;
    private final ViewTreeObserver.OnGlobalLayoutListener listener;

    public LayoutListenerRemover(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void remove() {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
