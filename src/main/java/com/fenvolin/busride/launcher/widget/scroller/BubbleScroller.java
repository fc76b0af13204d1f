/*
 * Vertical index bar that draws the adapter's item texts in rows of equal height and maps touches
 * to rows. Each touch becomes a position from 0 to 1 along the height plus a row index; onScroll
 * receives both on every touch event, and onPositionSelected fires when the row changes or a new
 * press starts. The selected row is drawn in the highlight colour, and selectSection moves it from
 * outside without calling the listener.
 */
package com.fenvolin.busride.launcher.widget.scroller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条：点按或滑动选中一组，选中组高亮
 */
public class BubbleScroller extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ScrollListener mScrollerListener;
    private WheelAdapter mAdapter;
    /**
     * Starts at 0, so the first row is highlighted before any touch.
     */
    private int mSelected;

    public BubbleScroller(Context context) {
        this(context, null);
    }

    public BubbleScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setScrollerListener(ScrollListener listener) {
        mScrollerListener = listener;
    }

    public void setSectionScrollAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        invalidate();
    }

    public void selectSection(int index) {
        mSelected = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        // E.g. a height of 260 with 26 items gives rows of 10 px; text centres sit at 5, 15, 25
        // and so on, and a third of the text size shifts the baseline down toward the row's visual
        // middle.
        float itemHeight = (float) getHeight() / mAdapter.getItemCount();
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            mPaint.setColor(i == mSelected ? Color.parseColor("#3A7AF3") : Color.parseColor("#666666"));
            canvas.drawText(mAdapter.getItemText(i), getWidth() / 2f, itemHeight * i + itemHeight / 2 + mPaint.getTextSize() / 3, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAdapter == null || mAdapter.getItemCount() == 0 || getHeight() == 0) {
            return false;
        }
        float progress = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        // The cap is needed because a touch at the bottom edge gives progress 1: with 26 items
        // that yields index 26, which is capped to 25.
        int index = Math.min(mAdapter.getItemCount() - 1, (int) (progress * mAdapter.getItemCount()));
        if (mScrollerListener != null) {
            mScrollerListener.onScroll(progress, index);
        }
        // Checking ACTION_DOWN makes a new press on the current row still report a selection.
        if (index != mSelected || event.getAction() == MotionEvent.ACTION_DOWN) {
            selectSection(index);
            if (mScrollerListener != null) {
                mScrollerListener.onPositionSelected(index);
            }
        }
        return true;
    }
}
