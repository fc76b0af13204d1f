/*
 * Receives the page position and the ad's appPage when a marked banner image is clicked.
 */
package com.yd.empty.banner;

public interface YdSlideBannerListener {

    void onViewClicked(int position, String url);
}
