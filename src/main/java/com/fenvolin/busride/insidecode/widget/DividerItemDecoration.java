/*
 * RecyclerView decoration that draws a divider below each item in vertical lists or to the right
 * of each item in horizontal lists, and reserves the same gap through item offsets. The divider is
 * the theme's list divider, or a given drawable, or a filled rectangle in a given colour. The
 * constructors that take a drawable or a colour first run the base constructor and then override
 * the thickness. The overridden three-argument onDraw only calls super, which in the support
 * library passes on to the two-argument onDraw that does the drawing.
 */
package com.fenvolin.busride.insidecode.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 自定义分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 水平方向
     */
    public static final int HORIZONTAL_LIST = 0;

    /**
     * 垂直方向
     */
    public static final int VERTICAL_LIST = 1;

    /**
     * 分隔线高度
     */
    private int mDividerHeight = 1;

    /**
     * 分隔线
     */
    private Drawable mDivider;

    private Paint mPaint;
    /**
     * 当前的布局方向
     */
    private int mOrientation;

    /**
     * The theme may not define listDivider, leaving mDivider null. The draw methods check for
     * that.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Thickness comes from the drawable's intrinsic height. A drawable without one reports -1
        // and keeps the default thickness.
        mDivider = ContextCompat.getDrawable(context, drawableId);
        if (mDivider.getIntrinsicHeight() >= 0) {
            mDividerHeight = mDivider.getIntrinsicHeight();
        }
    }

    public DividerItemDecoration(Context context, int orientation, int width, int color) {
        this(context, orientation);
        // The theme drawable loaded by the base constructor is kept, so when it exists both it and
        // the coloured rectangle are drawn in the same bounds. The color argument is a colour
        // resource ID, not a colour value.
        mDividerHeight = width;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setOrientation(int orientation) {
        // Each constructor passes through here, so an invalid orientation fails with an exception
        // at construction.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    /**
     * For example, a child whose bottom is 200 with a bottom margin of 4 and a thickness of 2 gets
     * a divider from 204 to 206, spanning the list's width inside its padding.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // The loop stops one child short, so the last laid-out child gets no line, though
        // getItemOffsets still reserves its gap.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Unlike the vertical case, every laid-out child gets a divider, including the last.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerHeight;
            if (mDivider != null) {
                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
            if (mPaint != null) {
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // The gap is added only below each item or only to its right, which matches where the draw
        // methods place the line.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerHeight);
        } else {
            outRect.set(0, 0, mDividerHeight, 0);
        }
    }

}
