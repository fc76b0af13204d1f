/*
 * Shows one ongoing download notification and updates its progress bar. The constructor creates a
 * low-importance channel on Android O and later, then prepares one builder that every
 * updateProgress call reuses, so the title, icon and ongoing flag are set only once. Each update
 * reposts under the same id, which replaces the previous notification, and cancel removes it.
 */
package com.yd.common.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 下载进度通知
 */
public class CommNotificationHelper {

    private static final int NOTIFY_ID = 0x7d01;
    private static final String CHANNEL_ID = "yd_download";
    private final NotificationManager manager;
    private final NotificationCompat.Builder builder;

    public CommNotificationHelper(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
        builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载")
                .setOngoing(true);
    }

    public void updateProgress(int progress) {
        if (manager != null) {
            // The maximum is fixed at 100, so progress is read as a percentage: 42 draws the bar
            // at 42 of 100 with the text 42%.
            builder.setProgress(100, progress, false).setContentText(progress + "%");
            manager.notify(NOTIFY_ID, builder.build());
        }
    }

    public void cancel() {
        if (manager != null) {
            manager.cancel(NOTIFY_ID);
        }
    }
}
