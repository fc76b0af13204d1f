/*
 * Holds an app key and four optional ad slot configs, each reached through a named getter and
 * setter pair, plus key getters that return the slot's ad id. The named accessors map open page to
 * MODE16, home banner to MODE18, benefit banner to MODE21 and code page to MODE24.
 */
package com.fenvolin.busride.common.api.net;

import android.text.TextUtils;

import java.io.Serializable;

public class GetYunQingAdConfig implements Serializable {

    private String appKey;
    private YunQingAdConfig MODE16;
    private YunQingAdConfig MODE18;
    private YunQingAdConfig MODE21;
    private YunQingAdConfig MODE24;

    /**
     * TextUtils.equals is null-aware: it is true when both strings are null or equal, so a null
     * key matches only a config whose appKey is also null.
     */
    public boolean asConfigAvailable(String key) {
        return TextUtils.equals(key, appKey);
    }

    public YunQingAdConfig getOpenPageAd() {
        return MODE16;
    }

    public void setOpenPageAd(YunQingAdConfig openPageAd) {
        MODE16 = openPageAd;
    }

    public YunQingAdConfig getHomeBannerAd() {
        return MODE18;
    }

    public void setHomeBannerAd(YunQingAdConfig homeBannerAd) {
        MODE18 = homeBannerAd;
    }

    public YunQingAdConfig getBenefitBannerAd() {
        return MODE21;
    }

    public void setBenefitBannerAd(YunQingAdConfig benefitBannerAd) {
        MODE21 = benefitBannerAd;
    }

    public YunQingAdConfig getCodePageAd() {
        return MODE24;
    }

    public void setCodePageAd(YunQingAdConfig codePageAd) {
        MODE24 = codePageAd;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Returns null when the slot is unset rather than throwing; the three key getters below follow
     * the same pattern.
     */
    public String getOpenAdKey() {
        String keyValue = null;
        if (MODE16 != null) {
            keyValue = MODE16.getAdId();
        }
        return keyValue;
    }

    public String getHomeBannerAdKey() {
        String keyValue = null;
        if (MODE18 != null) {
            keyValue = MODE18.getAdId();
        }
        return keyValue;
    }

    public String getBenefitBannerAdKey() {
        String keyValue = null;
        if (MODE21 != null) {
            keyValue = MODE21.getAdId();
        }
        return keyValue;
    }

    public String getCodePageAdKey() {
        String keyValue = null;
        if (MODE24 != null) {
            keyValue = MODE24.getAdId();
        }
        return keyValue;
    }
}
