/*
 * Pages a fixed list of views for a ViewPager, one view per page, adding each view to the pager
 * and removing it as the pager asks.
 */
package com.fenvolin.busride.launcher.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页：每页一个视图
 */
public class GuideAdapter extends PagerAdapter {
    private final List<View> mViews;

    public GuideAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same view object is reused for its page, so it must have no parent when the pager
        // adds it.
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
