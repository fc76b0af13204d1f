/*
 * Video ad callbacks: show, close, prepared, reward, click and skip, plus failure.
 */
package com.yd.base.interfaces;

public interface AdViewVideoListener extends AdViewListener {

    void onAdShow();

    void onAdClose();

    void onVideoPrepared();

    void onVideoReward();

    void onAdClick(String ydadId);

    void onSkipVideo();
}
