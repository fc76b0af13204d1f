/*
 * Stand-in for the ms-banner library (com.ms.banner, not served): a small working paging view
 * (a support ViewPager) whose pages are made by the given holder from the given data, with
 * auto play, optional loop and the msBanner attrs (delay_time, is_auto_play, is_loop).
 */
package com.ms.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.yd.empty.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stub stores bannerStyle and indicatorGravity but never reads them, so no page indicator is
 * drawn, unlike the ms-banner library, where these settings choose the indicator's style and
 * place. With loop on, auto play jumps from the last page back to page 0 without a smooth scroll,
 * and start() begins from the first page each time.
 */
public class BannerNew extends FrameLayout {
    private final ViewPager viewPager;
    private List<?> pages = new ArrayList<>();
    private BannerViewHolder holder;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private boolean loop = true;
    private int bannerStyle;
    private int indicatorGravity;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count < 2) {
                return;
            }
            int next = viewPager.getCurrentItem() + 1;
            if (next >= count) {
                if (!loop) {
                    return;
                }
                next = 0;
            }
            viewPager.setCurrentItem(next, next != 0);
            postDelayed(this, delayTime);
        }
    };

    public BannerNew(Context context) {
        this(context, null);
    }

    public BannerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.msBanner);
            delayTime = a.getInt(R.styleable.msBanner_delay_time, delayTime);
            autoPlay = a.getBoolean(R.styleable.msBanner_is_auto_play, autoPlay);
            loop = a.getBoolean(R.styleable.msBanner_is_loop, loop);
            a.recycle();
        }
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerNew setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerNew setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public BannerNew setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public BannerNew setLoop(boolean loop) {
        this.loop = loop;
        return this;
    }

    public BannerNew setPages(List<?> pages, BannerViewHolder holder) {
        this.pages = pages == null ? new ArrayList<>() : pages;
        this.holder = holder;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** Shows the pages from the first one and starts auto play when there is more than one. */
    public BannerNew start() {
        removeCallbacks(playTask);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = holder.createView(container.getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (autoPlay && pages.size() > 1) {
            postDelayed(playTask, delayTime);
        }
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }
}
