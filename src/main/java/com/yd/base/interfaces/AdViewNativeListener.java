/*
 * Native callbacks: the displayed list of YdNativePojo and clicks by position and URL, plus
 * failure.
 */
package com.yd.base.interfaces;

import com.yd.common.pojo.YdNativePojo;

import java.util.List;

public interface AdViewNativeListener extends AdViewListener {

    void onAdDisplay(List<YdNativePojo> list);

    void onAdClick(int position, String url);
}
