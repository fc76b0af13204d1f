/*
 * Places a CoordinatorLayout child at one of three fixed tops, clamping the anchored top between
 * the collapsed and expanded tops. onLayoutChild records the sheet and parent height and settles
 * it; setState and setPeekHeight settle again once a sheet is known. Each settle reports to the
 * callback a slide fraction and the anchor's fraction, and setState also reports the new state. No
 * drag handling is present, so the sheet moves only through layout and these setters.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet with three resting states: 3 expanded (the whole sheet shown), 6 anchored (its top
 * at half the parent's height) and 4 collapsed (only the peek height shown). setState moves the
 * sheet and reports the new state and the slide position to the callback.
 */
public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_ANCHORED = 6;

    public interface BottomSheetCallback {
        void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * currentPercent is 0 when collapsed and 1 when expanded; anchor is the anchored state's
         * position on that scale.
         */
        void onSlide(@NonNull View bottomSheet, float currentPercent, float anchor);
    }

    /** The state the sheet last settled in. */
    public int lastStatus = STATE_COLLAPSED;
    /**
     * Any value other than 3 or 6 settles as collapsed.
     */
    private int state = STATE_COLLAPSED;
    private int peekHeight;
    /**
     * Zero until the first layout pass records it.
     */
    private int parentHeight;
    private V sheet;
    private BottomSheetCallback callback;

    public BottomSheetBehavior() {
    }

    public BottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) behavior;
    }

    /** The sheet never hides. */
    public void setHideable(boolean hideable) {
    }

    public void setPeekHeight(int peekHeight) {
        // Negative heights become 0, so the collapsed sheet then sits fully below the parent's
        // bottom edge.
        this.peekHeight = Math.max(0, peekHeight);
        // Before the first layout the height is only stored and takes effect at that layout.
        if (sheet != null) settle();
    }

    public void setBottomSheetCallback(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setState(int newState) {
        // Stored even before layout, so the first onLayoutChild places the sheet in this state.
        state = newState;
        if (sheet != null) {
            settle();
            lastStatus = newState;
            // Fires even when newState equals the current state; before any layout lastStatus is
            // updated without a callback.
            if (callback != null) callback.onStateChanged(sheet, newState);
        } else {
            lastStatus = newState;
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // Lets the parent lay the child out normally first, then shifts it vertically into place.
        parent.onLayoutChild(child, layoutDirection);
        sheet = child;
        parentHeight = parent.getHeight();
        // Every layout pass re-applies the current state, so the offset survives relayout.
        settle();
        return true;
    }

    private int expandedTop() {
        // A sheet taller than the parent clamps to 0, its top at the parent's top.
        return Math.max(0, parentHeight - sheet.getHeight());
    }

    private int collapsedTop() {
        // Never above the expanded top, so a peek taller than the sheet collapses to the expanded
        // position.
        return Math.max(expandedTop(), parentHeight - peekHeight);
    }

    private int anchoredTop() {
        // Parent 1000, sheet 800, peek 200: expanded 200, collapsed 800, anchored min(800,
        // max(200, 500)) = 500.
        return Math.min(collapsedTop(), Math.max(expandedTop(), parentHeight / 2));
    }

    private void settle() {
        int top = state == STATE_EXPANDED ? expandedTop() : state == STATE_ANCHORED ? anchoredTop() : collapsedTop();
        // offsetTopAndBottom moves by a delta, so the current top is subtracted first.
        ViewCompat.offsetTopAndBottom(sheet, top - sheet.getTop());
        if (callback != null) {
            float range = collapsedTop() - expandedTop();
            // With the numbers above the range is 600 and the anchored top gives (800 - 500) / 600
            // = 0.5 for both fractions; a zero range, when the whole sheet fits in the peek,
            // reports 1 for both.
            float percent = range <= 0 ? 1f : (collapsedTop() - top) / range;
            float anchor = range <= 0 ? 1f : (collapsedTop() - anchoredTop()) / range;
            callback.onSlide(sheet, percent, anchor);
        }
    }
}
