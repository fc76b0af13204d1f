/*
 * Builds one equal-width text tab for each page of a ViewPager's adapter and keeps the highlight
 * in step with the pager. setViewPager rebuilds the tabs and registers its own page listener. A
 * tab click moves the pager, a page selection recolours the tabs, and every page event is passed
 * on to the listener set through setOnPageChangeListener.
 */
package com.fenvolin.busride.insidecode.widget.tabsindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for a ViewPager, one per page title; a tap selects the page and the selected tab
 * is highlighted.
 */
public class TabsIndicator extends LinearLayout {

    private ViewPager viewPager;
    /**
     * Read at each event rather than captured, so it can be set before or after setViewPager.
     */
    private ViewPager.OnPageChangeListener listener;
    private boolean smoothScroll;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TabsIndicator(Context context) {
        this(context, null);
    }

    public TabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAnimationWithTabChange(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(int position, ViewPager pager) {
        // Detaches this row's listener from the previous pager, so rebinding does not leave two
        // pagers driving the row.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager with no adapter gives zero tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // Reads the viewPager and smoothScroll fields at click time, so later changes to them
            // apply to tabs that already exist.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, smoothScroll));
            // A width of 0 with weight 1 splits the row evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int p) {
                select(p);
                if (listener != null) {
                    listener.onPageSelected(p);
                }
            }

            @Override
            public void onPageScrolled(int p, float offset, int offsetPixels) {
                if (listener != null) {
                    listener.onPageScrolled(p, offset, offsetPixels);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        };
        pager.addOnPageChangeListener(pageChangeListener);
        // Jumps without animation. select is also called directly, because setCurrentItem on the
        // page already shown fires no selection event.
        pager.setCurrentItem(position, false);
        select(position);
    }

    /**
     * Gives the tab at position the highlight colour and every other tab the plain one; a position
     * out of range leaves all tabs plain.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0051FF") : Color.parseColor("#666666"));
        }
    }
}
