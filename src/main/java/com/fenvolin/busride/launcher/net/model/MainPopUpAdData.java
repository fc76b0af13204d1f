/*
 * Read-only popup ad data: a detail URL, a file URL, and an integer file type and rate, exposed
 * through getters only.
 */
package com.fenvolin.busride.launcher.net.model;

/**
 * 首页弹窗广告；rate 为每天弹出的次数
 */
public class MainPopUpAdData {
    private String detailUrl;
    private String fileUrl;
    private int fileType;
    private int rate;

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public int getRate() {
        return rate;
    }
}
