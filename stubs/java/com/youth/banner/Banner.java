// Stand-in for youth banner 1.4.x com.youth.banner.Banner (not served): a ViewPager of images made by
// the ImageLoader. With more than one image the pages run [last, 1..n, first] so the pager can loop,
// as the library does; a click reports the image's index. No auto-play.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageListener;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Only selection reaches the caller's page listener, while youth banner also passes on
        // scroll and scroll-state changes.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageListener != null) pageListener.onPageSelected(toRealPosition(position));
            }
        });
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setImages(List<?> list) {
        images.clear();
        if (list != null) images.addAll(list);
        return this;
    }

    /**
     * Ignored here, since no indicator is drawn; in youth banner it places the page indicator.
     */
    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public Banner start() {
        build();
        return this;
    }

    public void update(List<?> list) {
        setImages(list);
        build();
    }

    /**
     * Empty because nothing auto-plays, whereas youth banner removes its pending auto-play
     * callbacks here.
     */
    public void releaseBanner() {
    }

    /** The image index a pager position shows. */
    private int toRealPosition(int position) {
        int n = images.size();
        if (n <= 1) return 0;
        int real = (position - 1) % n;
        return real < 0 ? real + n : real;
    }

    @SuppressWarnings("unchecked")
    private void build() {
        pages.clear();
        int n = images.size();
        int count = n > 1 ? n + 2 : n;
        for (int i = 0; i < count; i++) {
            final int real = toRealPosition(i);
            View v = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) imageLoader.displayImage(getContext(), images.get(real), v);
            v.setOnClickListener(view -> {
                if (bannerListener != null) bannerListener.OnBannerClick(real);
            });
            pages.add(v);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View v = pages.get(position);
                if (v.getParent() == null) container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (count > 1) pager.setCurrentItem(1, false);
    }
}
