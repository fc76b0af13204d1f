/*
 * Rebuilds a rounded-rectangle path from the current width and height on every draw and clips the
 * image content to it. setRoundSize stores the radius and invalidates, so the next draw uses it.
 */
package com.fenvolin.busride.common.api.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView，圆角半径由 setRoundSize 设置（px）
 */
public class RoundImageView extends ImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private int mRoundSize;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundSize(int roundSize) {
        mRoundSize = roundSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only onDraw is clipped, so the background, which View.draw paints before onDraw, keeps
        // square corners. Save and restore stop the clip from reaching later drawing on the same
        // canvas.
        if (mRoundSize > 0) {
            mPath.reset();
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, mRoundSize, mRoundSize, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
