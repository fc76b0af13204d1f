/*
 * Called by YdSlideBannerViewHolder to fill each page's image from the ad's image URL.
 */
package com.yd.empty.banner;

import android.widget.ImageView;

/**
 * 图片加载，由调用方实现
 */
public interface YdImageLoader {

    void load(ImageView imageView, String url);
}
