/*
 * Callbacks for ad results: a click by ad id, a failure, received native ad data, or a ready ad
 * view.
 */
package com.yd.common.listener;

import android.view.View;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;

import java.util.List;

public interface OnYqAdListener {

    void onAdClick(String adId);

    void onAdFailed(YdError error);

    void onNativeAdReceived(List<AdInfoPoJo> adInfos);

    void onAdViewReceived(View adView);
}
