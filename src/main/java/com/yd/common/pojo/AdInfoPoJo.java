/*
 * Serializable data for one ad: its display content, click and deep-link targets, and tracking
 * URLs.
 */
package com.yd.common.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * 广告信息
 */
public class AdInfoPoJo implements Serializable {
    public String title;
    public String description;
    public String logo_icon;
    public String img_url;
    public String click_url;
    public String ac_type;
    public String deep_url;
    public List<String> deeplink_notice_urls;
    public String wxAppId;
    public String miniProgramOriginId;
    public String miniPath;
    public String video_url;
    public List<String> impress_notice_urls;
    public List<String> click_notice_urls;
    /**
     * Sent by CommReportHelper.reportClick as query parameters on each click tracking URL.
     */
    public float r_pos_x;
    public float r_pos_y;
    public int a_pos_x;
    public int a_pos_y;
}
