/*
 * Downloads an APK on a background worker, shows its progress in a notification and then starts
 * installation. Each intent carries the file URL under url and, optionally, an ad record under
 * pojo. IntentService handles intents one at a time, so downloads never overlap. On success the ad
 * record, if present, is reported with event 5 before installation. Any exception cancels the
 * notification and is logged.
 */
package com.yd.common.download;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.fenvolin.busride.common.api.net.BaseAppClient;
import com.yd.common.helper.CommClickHelper;
import com.yd.common.helper.CommNotificationHelper;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.common.util.ApkUtils;
import com.yd.common.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends IntentService {
    private static final String TAG = "DownloadService";
    private static final int BUFFER_SIZE = 10 * 1024;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        FileOutputStream fos = null;
        InputStream is = null;
        CommNotificationHelper notificationHelper = new CommNotificationHelper(this);
        try {
            String url = intent.getStringExtra("url");
            // An intent without a URL ends quietly, without touching the notification.
            if (TextUtils.isEmpty(url)) {
                return;
            }

            URL mUrl = new URL(BaseAppClient.hostFor(url));
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            // 设置请求方式
            conn.setRequestMethod("GET");
            //设置输出
            conn.setDoOutput(false);
            // 设置连接和读取超时时间
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            // identity asks the server not to compress the body, so the content length matches the
            // bytes read and the percentage stays accurate.
            conn.setRequestProperty("Accept-Encoding", "identity");
            // 连接
            conn.connect();
            // getContentLength returns -1 when the server sends no length, and the loop then keeps
            // the percentage at 0.
            long serFileSize = conn.getContentLength();
            //  得到输入流
            is = conn.getInputStream();
            File cacheDirectory = StorageUtils.getCacheDirectory(this);
            String targetFileName;
            // A URL ending in .apk keeps its last path segment as the file name, so
            // .../files/app.apk becomes app.apk. Anything else is saved as temp.apk, replacing an
            // earlier temp download.
            if (url.endsWith(".apk")) {
                targetFileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            } else {
                targetFileName = "temp.apk";
            }
            File targetFile = new File(cacheDirectory, targetFileName);
            // Any existing file with the same name is removed first, so the new download starts
            // from an empty file.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            fos = new FileOutputStream(targetFile);
            int curProgress = 0;
            byte[] buf = new byte[BUFFER_SIZE];
            int readCount;
            long loadFlieSize = 0L;
            while ((readCount = is.read(buf)) != -1) {
                loadFlieSize += readCount;
                fos.write(buf, 0, readCount);
                //当前已下载百分比
                int percent = serFileSize > 0 ? (int) (100L * loadFlieSize / serFileSize) : curProgress;
                // The notification is updated only when the whole-number percentage changes, which
                // happens at most about 100 times per download.
                if (percent != curProgress) {
                    //更新通知下载进度
                    notificationHelper.updateProgress(percent);
                }
                curProgress = percent;
            }
            //获取广告信息
            AdInfoPoJo adInfo = (AdInfoPoJo) intent.getSerializableExtra("pojo");
            // Installation goes ahead even without an ad record; only the event report needs it.
            if (adInfo != null) {
                CommClickHelper.getInstance().report(this, adInfo, 5);
            }
            //安装APK
            ApkUtils.installAPk(this, targetFile, adInfo);
            //取消通知
            notificationHelper.cancel();
        } catch (Exception e) {
            Log.e(TAG, "download apk file error:" + e.getMessage());
            // The notification is cleared on failure too, and the partial file stays in the cache
            // directory.
            notificationHelper.cancel();
        } finally {
            // Close errors are swallowed so that one failing stream does not stop the other from
            // closing.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
