/*
 * Stand-in for the ms-banner library (com.ms.banner, not served): a small working paging view
 * (a support ViewPager) whose pages are made by the given holder from the given data, with
 * auto play, optional loop and the msBanner attrs (delay_time, is_auto_play, is_loop).
 */
package com.ms.banner.holder;

import android.content.Context;
import android.view.View;

public interface BannerViewHolder<T> {

    /** Makes the page view for the item at position. */
    View createView(Context context, int position, T data);
}
