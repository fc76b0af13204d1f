/*
 * Ad manager variant that adds public width and height fields for interstitials.
 */
package com.yd.base.manager;

/**
 * 插屏广告管理类
 */
public class AdViewInterstitialManager extends AdViewManager {

    public int width;

    public int height;
}
