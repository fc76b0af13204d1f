/*
 * Holds one banner's image URL, with a getter and a setter and nothing else.
 */
package com.fenvolin.busride.busline.trafficplan.model.response;

public class BannerInfo {
    private String bannerImageUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
