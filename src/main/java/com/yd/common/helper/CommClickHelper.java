/*
 * Starts DownloadService for download-type ad clicks and sends download events to the ad's click
 * notice URLs through CommReportHelper.
 */
package com.yd.common.helper;

import android.content.Context;
import android.content.Intent;

import com.yd.common.download.DownloadService;
import com.yd.common.pojo.AdInfoPoJo;

/**
 * 下载类广告的点击处理
 */
public class CommClickHelper {

    private static CommClickHelper sInstance;

    public static CommClickHelper getInstance() {
        if (sInstance == null) {
            synchronized (CommClickHelper.class) {
                if (sInstance == null) {
                    sInstance = new CommClickHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * 交给DownloadService下载，并上报开始下载
     */
    public void downloadAPK(Context context, AdInfoPoJo adInfo, String url) {
        // Without a context neither the service start nor the report happens.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", url);
        intent.putExtra("pojo", adInfo);
        context.startService(intent);
        // Reported as type 4 right after the service is asked to start.
        report(context, adInfo, 4);
    }

    /**
     * 下载事件上报，type：4 开始下载，5 下载完成，6 开始安装
     */
    public void report(Context context, AdInfoPoJo adInfo, int type) {
        if (adInfo != null) {
            // Example: type 4 sends click_notice_urls with the extra event=4; a null adInfo sends
            // nothing.
            CommReportHelper.getInstance().doReport(adInfo.click_notice_urls, "event=" + type);
        }
    }
}
