/*
 * Fires a registered view's exposure callback once, when the view first shows at least half its
 * area on screen. Each registration adds a pre-draw listener that checks visibility before a frame
 * is drawn and unregisters itself after firing. Views and listeners are kept in two index-matched
 * lists, so destroy can remove any listener still attached.
 */
package com.yd.common.helper;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.yd.common.listener.VisibilityListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图可见检测：视图在屏幕上露出一半以上时回调一次曝光
 */
public class ViewVisibleHelper {

    private final List<ViewGroup> views = new ArrayList<>();
    private final List<ViewTreeObserver.OnPreDrawListener> drawListeners = new ArrayList<>();

    public void registerView(final ViewGroup viewGroup, final VisibilityListener listener) {
        if (viewGroup == null || listener == null) {
            return;
        }
        ViewTreeObserver.OnPreDrawListener drawListener = new ViewTreeObserver.OnPreDrawListener() {
            // Blocks a second callback if onPreDraw runs again before the removal takes effect.
            private boolean exposed;

            @Override
            public boolean onPreDraw() {
                if (!exposed && isVisible(viewGroup)) {
                    exposed = true;
                    listener.exposure();
                    viewGroup.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the frame draw; false would cancel it.
                return true;
            }
        };
        viewGroup.getViewTreeObserver().addOnPreDrawListener(drawListener);
        views.add(viewGroup);
        drawListeners.add(drawListener);
    }

    private static boolean isVisible(ViewGroup view) {
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect)) {
            return false;
        }
        // Longs keep the products from overflowing int. For example, a 1080x600 view with 1080x300
        // on screen gives 324000*2 >= 648000 and counts as visible; a view of zero size never
        // does.
        long shown = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return total > 0 && shown * 2 >= total;
    }

    public void destroy() {
        for (int i = 0; i < views.size(); i++) {
            views.get(i).getViewTreeObserver().removeOnPreDrawListener(drawListeners.get(i));
        }
        views.clear();
        drawListeners.clear();
    }
}
