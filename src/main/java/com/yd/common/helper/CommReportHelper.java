/*
 * Sends ad tracking requests by issuing a GET to each monitoring URL that an ad carries. Display,
 * click and deep-link reports all pass through doReport, which can append a query string and then
 * fires each request through AdHttpUtils in the background. Responses and errors are discarded.
 */
package com.yd.common.helper;

import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.rest.AdHttpUtils;
import com.yd.config.http.HttpCallbackStringListener;

import java.util.List;

/**
 * API广告的曝光、点击、深链上报：请求广告自带的监测地址
 */
public class CommReportHelper {

    private static CommReportHelper sInstance;

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two racing
     * threads from each constructing one.
     */
    public static CommReportHelper getInstance() {
        if (sInstance == null) {
            synchronized (CommReportHelper.class) {
                if (sInstance == null) {
                    sInstance = new CommReportHelper();
                }
            }
        }
        return sInstance;
    }

    public void reportDisplay(AdInfoPoJo adInfo) {
        if (adInfo != null) {
            doReport(adInfo.impress_notice_urls, null);
        }
    }

    /**
     * 点击上报带上点击坐标（相对视图与屏幕绝对坐标）
     */
    public void reportClick(AdInfoPoJo adInfo) {
        if (adInfo != null) {
            doReport(adInfo.click_notice_urls, "r_pos_x=" + adInfo.r_pos_x + "&r_pos_y=" + adInfo.r_pos_y
                    + "&a_pos_x=" + adInfo.a_pos_x + "&a_pos_y=" + adInfo.a_pos_y);
        }
    }

    /**
     * 深链上报，status：1 已唤起，3 唤起失败改开落地页
     */
    public void reportDeepLink(List<String> urls, int status) {
        doReport(urls, "status=" + status);
    }

    void doReport(List<String> urls, String query) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (query != null) {
                // Joins with & when the URL already has a query and with ? otherwise; for example
                // /c?id=1 with status=1 becomes /c?id=1&status=1, and /c becomes /c?status=1.
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
            AdHttpUtils.getInstance().doGet(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String data) {
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }
}
