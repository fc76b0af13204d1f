/*
 * Horizontal row of equal-width tabs, one per ViewPager page. setViewPager rebuilds the tabs from
 * the adapter, registers an internal page listener and selects the clamped start page. The
 * internal listener then highlights each page the pager selects and forwards every event to the
 * outside listener. Tapping a tab moves the pager, animated or not according to the flag read at
 * tap time.
 */
package com.fenvolin.busride.planline.widget.tabsindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab per page of a ViewPager, titled by the adapter's page titles. Tapping a tab shows its
 * page; the selected tab follows the pager.
 */
public class TabsIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Outside listener; it may be null and may be set before or after setViewPager, since it is
     * read on each event.
     */
    private ViewPager.OnPageChangeListener listener;
    private boolean animationWithTabChange;
    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (listener != null) listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (listener != null) listener.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (listener != null) listener.onPageScrollStateChanged(state);
        }
    };

    public TabsIndicator(Context context) {
        this(context, null);
    }

    public TabsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAnimationWithTabChange(boolean animation) {
        animationWithTabChange = animation;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(int currentItem, ViewPager pager) {
        // Unhooking the previous pager first stops it from driving these tabs after a switch.
        if (viewPager != null) viewPager.removeOnPageChangeListener(pagerListener);
        viewPager = pager;
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The lambda reads viewPager and animationWithTabChange at tap time, so later changes
            // to either take effect.
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, animationWithTabChange));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(pagerListener);
        // Clamping handles an out-of-range start: with 3 pages, currentItem 5 becomes 2 and -1
        // becomes 0.
        if (count > 0) {
            int current = Math.max(0, Math.min(currentItem, count - 1));
            // select is also called directly, because setCurrentItem sends no onPageSelected when
            // the pager is already on that page.
            pager.setCurrentItem(current, false);
            select(current);
        }
    }

    /**
     * Updates every tab so that only the one at position is marked selected and drawn in the
     * highlight colour.
     */
    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#1A89FF") : Color.parseColor("#666666"));
        }
    }
}
