package com.yd.base.interfaces;

/**
 * Draw video callbacks, adding show and click events to the base listener.
 */
public interface AdViewDrawVideoListener extends AdViewListener {

    /**
     * 广告展示回调
     */
    void onAdShow();

    /**
     * 广告点击回调
     *
     * @param ydadId 广告ID
     */
    void onAdClick(String ydadId);

}
