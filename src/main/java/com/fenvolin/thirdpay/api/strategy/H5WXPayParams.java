/*
 * Carries two mutable strings, referer and h5url, set either all at once through the two-argument
 * constructor or one by one through setters.
 */
package com.fenvolin.thirdpay.api.strategy;

public class H5WXPayParams {

    /**
     * Leaves both fields null until their setters run.
     */
    public H5WXPayParams(){

    }
    private String referer;

    private String h5url;

    public H5WXPayParams(String referer, String h5url) {
        this.referer = referer;
        this.h5url = h5url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
