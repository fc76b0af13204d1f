/*
 * Feeds a ViewPager a list of prebuilt page views: instantiateItem attaches the view at a position
 * and returns that view as its key, isViewFromObject matches keys by identity, and destroyItem
 * detaches the view again.
 */
package com.fenvolin.busride.launcher.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<View> mViews=new ArrayList<>();
    private int mChildCount = 0;

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    /**
     * Appends without notifying, so the pager shows the new page only after a later
     * notifyDataSetChanged.
     */
    public void addView(View view){
        mViews.add(view);
    }

    /**
     * Replaces every page and notifies; because getItemPosition returns POSITION_NONE, all current
     * pages are destroyed and rebuilt from the new list.
     */
    public void addViewAll(List<View> viewAll) {
        mViews.clear();
        mViews.addAll(viewAll);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // Always rebuild pages when the data set changes
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
