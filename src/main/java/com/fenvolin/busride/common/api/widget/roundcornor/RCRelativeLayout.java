/*
 * Clips a RelativeLayout to a rounded rectangle of radius mRadius. dispatchDraw clips the children
 * whenever the radius is positive. draw also clips the whole view, background included, when
 * clip-background is on. Both rebuild the shared path from the current size through updatePath,
 * and each setter invalidates so the change shows on the next frame.
 */
package com.fenvolin.busride.common.api.widget.roundcornor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 圆角 RelativeLayout：子 View 按圆角裁剪，clipBackground 为 true 时背景也裁剪
 */
public class RCRelativeLayout extends RelativeLayout {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRadius;
    private boolean mClipBackground;

    public RCRelativeLayout(Context context) {
        super(context);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RCRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    public void setClipBackground(boolean clipBackground) {
        mClipBackground = clipBackground;
        invalidate();
    }

    private void updatePath() {
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    public void draw(Canvas canvas) {
        // View.draw calls dispatchDraw inside it, so with both clips on, the path is rebuilt twice
        // and the same clip is nested, which leaves the result unchanged. Clip-background with a
        // zero radius draws unclipped.
        if (mClipBackground && mRadius > 0) {
            updatePath();
            canvas.save();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadius > 0) {
            updatePath();
            canvas.save();
            canvas.clipPath(mPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
