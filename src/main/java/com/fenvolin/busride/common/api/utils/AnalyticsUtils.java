/*
 * Queues analytics records in a JSON file under the app's external files directory and uploads the
 * queue in batches. addAnalyticItem stamps each record with a location, reusing a cached fix for
 * up to an hour, and appends the record on a five-thread pool. uploadAnalytics sends a snapshot
 * and, on success, drops only that many leading records, so records appended in the meantime
 * survive. Every read-modify-write of the file runs under the class lock held by the static
 * synchronized methods. Any read, parse or write failure is reported to CrashReport and the file
 * is deleted, to be recreated empty on next use.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.busride.common.api.bean.AnalyticsBean;
import com.fenvolin.busride.common.api.net.AnalyticsApi;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class AnalyticsUtils {

    private static final String TAG = AnalyticsUtils.class.getSimpleName();

    private static final String LOCAL_ANALYTICS_DIR = "analytics";
    private static final String LOCAL_ANALYTICS_FILE_NAME = "app_analytics.txt";
    /**
     * The last fix and the wall-clock time it arrived, shared by every addAnalyticItem call.
     */
    private static LBSLocation sLocation;
    private static long sLastRequestLocationTime = 0;
    /**
     * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000.
     */
    private static final long AVAILABLE_PERIOD = 1 * 60 * 60 * 1000;
    private static ExecutorService threadPools;

    public static void addAnalyticItem(final AnalyticsBean analyticsBean) {
        Context context = LauncherApplicationAgent.getInstance().getApplicationContext();
        // Reuses the cached fix only while it is younger than an hour: a fix stored 59 minutes ago
        // is reused, while one 61 minutes old triggers a new request.
        if (sLocation != null && (Calendar.getInstance().getTimeInMillis() - sLastRequestLocationTime) < AVAILABLE_PERIOD) {
            addLocationInfoToAnalytics(analyticsBean, sLocation);
        } else {
            // The record is stored from this listener's callbacks: with location data on update,
            // and without it on failure.
            LBSLocationManagerProxy.getInstance().doRequestLocationUpdates(context, true, new LBSLocationListener() {
                @Override
                public void onLocationUpdate(LBSLocation lbsLocation) {
                    sLastRequestLocationTime = Calendar.getInstance().getTimeInMillis();
                    sLocation = lbsLocation;
                    addLocationInfoToAnalytics(analyticsBean, lbsLocation);
                }

                @Override
                public void onLocationFailed(int i) {
                    // Without a fix the record is still queued, just lacking latlon and city.
                    executeWithThreadsPools(new Runnable() {
                        @Override
                        public void run() {
                            addAnalyticItemImpl(analyticsBean);
                        }

                    });
                }
            }, TimeUnit.SECONDS.toMillis(0), TimeUnit.SECONDS.toMillis(2), true, "test", false, "F");
        }
    }

    private static void addLocationInfoToAnalytics(final AnalyticsBean analyticsBean, LBSLocation lbsLocation) {
        // Longitude comes first: longitude 120.1 and latitude 30.2 give "120.1,30.2".
        String latlon = lbsLocation.getLongitude() + "," + lbsLocation.getLatitude();
        analyticsBean.setLatlon(latlon);
        // The district is appended only when it is non-empty: province P, city C and district D
        // give P-C-D, and an empty district gives P-C.
        String city = lbsLocation.getProvince() + "-" + lbsLocation.getCity() + (TextUtils.isEmpty(lbsLocation.getDistrict()) ? "" : "-" + lbsLocation.getDistrict());
        analyticsBean.setCity(city);
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                addAnalyticItemImpl(analyticsBean);
            }
        });
    }

    /**
     * Reads the whole queue, appends one record and rewrites the file; the class lock keeps a
     * concurrent append or removal from slipping in between the read and the write.
     */
    private synchronized static void addAnalyticItemImpl(AnalyticsBean analyticsBean) {
        List<AnalyticsBean> analyticsBeans = getLocalAnalytics();
        // Null covers a missing, empty or unreadable file, so the queue starts fresh.
        if (analyticsBeans == null) {
            analyticsBeans = new ArrayList<>();
        }
        analyticsBeans.add(analyticsBean);
        Gson gson = new Gson();
        String analyticsJsonStr = gson.toJson(analyticsBeans,
                new TypeToken<ArrayList<AnalyticsBean>>() {
                }.getType());
        try {
            writeExternal(getLocalAnalyticsFile(), analyticsJsonStr);
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("get or write local analytics file err", e));
            // Deleting the file lets the next call recreate it empty, so both this record and the
            // earlier queue are dropped.
            deleteLocalAnalyticsFile();
        }
    }

    private static List<AnalyticsBean> getLocalAnalytics() {
        String analyticsJsonStr = null;
        try {
            // An empty string, from a missing or zero-length file, yields null instead of being
            // parsed.
            analyticsJsonStr = readExternal(getLocalAnalyticsFile());
            if (!TextUtils.isEmpty(analyticsJsonStr)) {
                Gson gson = new Gson();
                return gson.fromJson(analyticsJsonStr, new TypeToken<ArrayList<AnalyticsBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("local analytics json parse err!json str:" + analyticsJsonStr, e));
            // A file that fails to parse is deleted so the next append starts a new list instead
            // of failing on the same content again.
            deleteLocalAnalyticsFile();
        }
        return null;
    }

    /**
     * Empties the queue by truncating the file on the pool; the file itself stays, so later
     * appends reuse it.
     */
    private static void cleanLocalAnalytics() {
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                try {
                    writeExternal(getLocalAnalyticsFile(),
                            "");
                } catch (Exception e) {
                    CrashReport.postCatchedException(new Throwable("write local analytics file err", e));
                    deleteLocalAnalyticsFile();
                }
            }
        });
    }

    public static void uploadAnalytics(final boolean forceClear) {
        executeWithThreadsPools(new Runnable() {
            @Override
            public void run() {
                uploadAnalyticsImpl(forceClear);
            }
        });
    }

    /**
     * The snapshot is read once; records appended during the upload sit after it in the file,
     * which is why success removes by count instead of rewriting the whole file.
     */
    private static void uploadAnalyticsImpl(final boolean forceClear) {
        final List<AnalyticsBean> analytics = getLocalAnalytics();
        // An empty or unreadable queue sends nothing.
        if (analytics != null && !analytics.isEmpty()) {
            AnalyticsApi.getInstance().uploadAnalytics(analytics, new XiaomaResponseListener<String>() {

                @Override
                public void onSuccess(String data) {
                    executeWithThreadsPools(new Runnable() {
                        @Override
                        public void run() {
                            // Removal goes back onto the pool, so the file work runs on a pool
                            // thread rather than on the callback's thread.
                            removeUploadedAnalytics(analytics.size());
                        }
                    });
                }

                @Override
                public void onError(Throwable e, String msg) {
                    // With forceClear, a failed upload empties the whole file, including records
                    // appended after the snapshot; without it, they all stay for the next attempt.
                    if (forceClear) {
                        cleanLocalAnalytics();
                    }
                }
            });
        }
    }

    /**
     * Drops the first count records, which were uploaded, and keeps those appended since.
     */
    private synchronized static void removeUploadedAnalytics(int count) {
        List<AnalyticsBean> analyticsBeans = getLocalAnalytics();
        if (analyticsBeans == null) {
            return;
        }
        // With five stored records and count 3, records four and five remain. If the file now
        // holds only two, min caps the start at 2, nothing remains, and an empty string is
        // written.
        List<AnalyticsBean> rest = new ArrayList<>(analyticsBeans.subList(Math.min(count, analyticsBeans.size()), analyticsBeans.size()));
        try {
            writeExternal(getLocalAnalyticsFile(), rest.isEmpty() ? "" : new Gson().toJson(rest,
                    new TypeToken<ArrayList<AnalyticsBean>>() {
                    }.getType()));
        } catch (Exception e) {
            CrashReport.postCatchedException(new Throwable("write local analytics file err", e));
            deleteLocalAnalyticsFile();
        }
    }

    /**
     * Returns null when external storage is unavailable, the directory cannot be created or the
     * file cannot be created; readExternal then returns an empty string and writeExternal writes
     * nothing.
     */
    private static File getLocalAnalyticsFile() throws IOException {
        File localFile = null;
        File externalCacheDir = LauncherApplicationAgent.getInstance().getBaseContext().getExternalFilesDir(null);
        if (externalCacheDir != null && externalCacheDir.exists()) {
            File localFileDir = new File(externalCacheDir.getAbsolutePath() + File.separator + LOCAL_ANALYTICS_DIR);
            if (!localFileDir.exists()) {
                if (localFileDir.mkdir()) {
                    localFile = new File(localFileDir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                    if (!localFile.exists()) {
                        if (localFile.createNewFile()) {
                            Log.d(TAG, "create Local Analytics File suc!");
                        } else {
                            localFile = null;
                        }
                    }
                }
            } else {
                localFile = new File(localFileDir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                if (!localFile.exists()) {
                    if (localFile.createNewFile()) {
                        Log.d(TAG, "create Local Analytics File suc!");
                    } else {
                        localFile = null;
                    }
                }
            }
        }
        return localFile;
    }

    /**
     * Rebuilds the same path as getLocalAnalyticsFile without creating anything, so a missing
     * directory or file is left alone.
     */
    private synchronized static void deleteLocalAnalyticsFile() {
        File externalCacheDir = LauncherApplicationAgent.getInstance().getBaseContext().getExternalFilesDir(null);
        if (externalCacheDir != null && externalCacheDir.exists()) {
            File localFileDir = new File(externalCacheDir.getAbsolutePath() + File.separator + LOCAL_ANALYTICS_DIR);
            if (localFileDir.exists()) {
                File localFile = new File(localFileDir.getAbsolutePath(), LOCAL_ANALYTICS_FILE_NAME);
                if (localFile.exists()) {
                    if (localFile.delete()) {
                        Log.d(TAG, "delete Local Analytics File suc!");
                    } else {
                        Log.d(TAG, "delete Local Analytics File fail!");
                        CrashReport.postCatchedException(new Throwable("delete local analytics file fail!"));
                    }
                }
            }

        }
    }

    private synchronized static String readExternal(File file) throws IOException {
        // collect all bytes first so multi-byte characters are not split between reads
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (file != null && file.exists()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                byte[] bytes = new byte[1024];
                // Reads 1 KB chunks until read returns -1 at end of file, copying only the bytes
                // actually read in each chunk.
                int fileEndFlag = inputStream.read(bytes);
                while (fileEndFlag > 0) {
                    out.write(bytes, 0, fileEndFlag);
                    fileEndFlag = inputStream.read(bytes);
                }
            }
        }
        // Decodes with the platform default charset, the same one writeExternal encodes with; a
        // null or missing file yields an empty string.
        return new String(out.toByteArray());
    }

    private synchronized static void writeExternal(File file, String content) throws
            IOException {
        if (file != null && file.exists()) {
            // FileOutputStream without append truncates first, so each write replaces the whole
            // file, and empty content leaves a zero-length file.
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(content.getBytes());
            }
        }
    }

    /**
     * Created on first use under the class lock; with five threads, up to five tasks run at once,
     * so file access relies on the synchronized methods to stay ordered.
     */
    private static ExecutorService getThreadPools() {
        if (threadPools == null) {
            synchronized (AnalyticsUtils.class) {
                if (threadPools == null) {
                    threadPools = Executors.newFixedThreadPool(5);
                }
            }
        }
        return threadPools;
    }

    private static void executeWithThreadsPools(Runnable runnable) {
        getThreadPools().execute(runnable);
    }

}
