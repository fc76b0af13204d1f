/*
 * Turns taps on a TextView's left or right compound drawable into calls on a
 * DrawableClickListener. The constructor installs a touch listener on the view. When the finger
 * lifts, that listener compares the touch x with the drawable widths and fires at most one
 * callback, checking the left drawable before the right one.
 */
package com.fenvolin.busride.insidecode.utils;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class DrawableTouchHandler {
    private DrawableClickListener listener;
    private TextView textView;
    /**
     * These index into getCompoundDrawables(), which Android orders as left, top, right, bottom.
     */
    private final int LEFT_INDEX = 0;
    private final int RIGHT_INDEX = 2;
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (listener != null) {
                        // left
                        Drawable drawableLeft = textView.getCompoundDrawables()[LEFT_INDEX];
                        // A left hit is any lift whose x lies within the drawable's width from the
                        // view's left edge, so x ≤ 48 counts for a 48-pixel icon.
                        if (drawableLeft != null
                                && event.getX() <= drawableLeft.getBounds().width()) {
                            listener.onLeftDrawableClick(v, drawableLeft);
                            return true;
                        }

                        // right
                        Drawable drawableRight = textView.getCompoundDrawables()[RIGHT_INDEX];
                        // For a 300-pixel-wide view with a 40-pixel icon, lifts at x ≥ 260 count
                        // as a right-drawable tap.
                        if (drawableRight != null
                                && event.getX() >= (textView.getWidth() - drawableRight
                                .getBounds().width())) {
                            listener.onRightDrawableClick(v, drawableRight);
                            return true;
                        }

                    }
                    break;
                default:
                    return false;
            }

            // Lifts that hit neither drawable, or that arrive with no listener set, are not
            // consumed.
            return false;
        }
    };

    public DrawableTouchHandler(TextView textView, DrawableClickListener listener) {
        this.textView = textView;
        // The listener field is read only when an event arrives, so assigning it after registering
        // the touch listener still takes effect.
        this.textView.setOnTouchListener(touchListener);
        this.listener = listener;
    }

    public interface DrawableClickListener {
        void onLeftDrawableClick(View view, Drawable drawableLeft);

        void onRightDrawableClick(View view, Drawable drawableRight);
    }
}
