/*
 * Makes a LinearLayoutManager whose smooth scrolls end with the target item centred in the
 * RecyclerView, not merely brought into view. smoothScrollToPosition builds a CenterSmoothScroller
 * for each request, and that scroller replaces the distance calculation with a centre-to-centre
 * offset.
 */
package com.fenvolin.busride.busline20.helper;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 滚动到中间的CenterLayoutManager
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A fresh scroller for each call; the target must be set before startSmoothScroll hands it
        // over.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        // 让目标项的中心与可视区域的中心对齐
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box centre minus item centre and ignores snapPreference. For example, box
            // 0–1000 and item 1200–1400 give 500 − 1300 = −800, which moves the item back 800 px
            // so its centre lands at 500.
            return (boxEnd - boxStart) / 2 + boxStart - ((viewEnd - viewStart) / 2 + viewStart);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return null;
        }
    }
}
