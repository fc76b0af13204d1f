/*
 * Collects error and status reports into a batch and uploads them to a fixed report URL, writing
 * batches that fail to upload into a cache folder and retrying those files after a later
 * successful upload. Callers use getInstance, then logError or setStatus; both go through postLog,
 * which logs locally and, unless ReportConfig disables reporting, posts message 1 carrying time,
 * error, type and status. handleMessage adds message 1 to pendingEntries and schedules message 2,
 * which uploads the batch and then the cached files. pendingEntries and uploader are used only by
 * handleMessage and the helpers it calls.
 */
package com.prileLix.errorreport;

import android.os.Handler;
import android.os.Message;

import com.veldevia.proxy.yjyz.HandlerFactory;
import com.prileLix.srsZKR.log.LogManager;
import com.sdk.AppContextHolder;
import com.sdk.HttpClient;
import com.sdk.tools.utils.DeviceInfo;
import com.sdk.tools.utils.ResourceIdFinder;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * 上报异常
 * 流程分解:
 * 1、上传异常。
 * 2、上传成功后上传缓存文件夹中的文件，上传成功的文件删除。
 */
public final class ErrorReporter implements Handler.Callback {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls share one
     * reporter.
     */
    private static ErrorReporter instance; // 单例对象


    // 上传Handler
    private Handler handler;

    private HttpClient uploader;
    private SimpleDateFormat dateFormat = new SimpleDateFormat(new String(""));
    /**
     * The batch being built: holds the session id and, under "list", the entries added by message
     * 1; cleared once it has been saved or uploaded.
     */
    private HashMap<String, Object> pendingEntries = new HashMap<String, Object>();

    // 唯一id
    private String sessionId = null;

    /**
     * Built once at class load; buildUrl adds the region host prefix and chooses http or https.
     */
    private final static String reportUrl = UrlUtils.buildUrl(new String("errlog.reportsdk.example/drl"));

    /**
     * Stays -1 until setStatus is first called; each report carries the value current when it was
     * posted.
     */
    private int status = -1;

    private ErrorReporter() {
        try {
            // Kept in a try so a failing UUID still lets the handler be created below; sessionId
            // then stays null.
            sessionId = UUID.randomUUID().toString();
        } catch (Throwable e) {
            LogManager.getLogger().log(e);
        }
        /* 初始化Handler */
        handler = HandlerFactory.newHandler("", this);
    }

    public synchronized static ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    private synchronized int getStatus() {
        return status;
    }

    public synchronized void setStatus(int status) {
        this.status = status;
        // Only these codes are reported, as type 8 with the code as message text, e.g.
        // setStatus(4) posts "4"; any other code is only stored.
        if (status == 1 || status == 4 ||
                status == 17 || status == 18 ||
                status == 19 || status == 20) {
            postLog(8, null, String.valueOf(status));
        }
    }

    /**
     * @param logType 异常类型
     */
    public synchronized void logError(int logType, Throwable e) {
        postLog(logType, e, null);
    }

    private synchronized void postLog(int logType, Throwable throwable, String outMsg) {
        // With no throwable, outMsg is what gets logged and sent.
        if (throwable == null) {
            LogManager.getLogger().log(outMsg, new Object[0]);
        } else {
            LogManager.getLogger().log(throwable);
        }
        if (!ReportConfig.isDisabled()) {
            Message msg = new Message();
            msg.what = 1;
            // Layout read by handleMessage by index: [0] time in millis, [1] Throwable or String,
            // [2] log type, [3] status read now, at post time.
            msg.obj = new Object[]{System.currentTimeMillis(),
                    throwable != null ? throwable : outMsg, logType, getStatus()};
            handler.sendMessage(msg); // 发送
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // Once pendingEntries holds more than 10 keys it is written to disk and
                    // cleared before the new entry is added.
                    if (pendingEntries.size() > 10) { // 保存到文件
                        saveWithRetry(pendingEntries);
                        pendingEntries.clear();
                    }
                    Object[] args = (Object[]) msg.obj;
                    pendingEntries.put("", sessionId);
                    // An existing list is reused so entries accumulate until message 2 clears the
                    // map.
                    ArrayList<HashMap<String, Object>> errorList = (ArrayList<HashMap<String, Object>>) pendingEntries.get("list");
                    if (errorList == null) {
                        errorList = new ArrayList<HashMap<String, Object>>();
                    }
                    HashMap<String, Object> entry = new HashMap<String, Object>();
                    entry.put("", args[0]);
                    // A Throwable becomes stack trace text via stackTraceString; anything else
                    // goes through String.valueOf, so a null message becomes "null".
                    String errorStr = args[1] instanceof Throwable ? stackTraceString((Throwable) args[1]) : String.valueOf(args[1]);
                    // E.g. type 3 posted while status is -1 gives "[time][3][-1] text".
                    entry.put("", "[" + dateFormat.format(args[0]) + "][" + args[2] + "][" + args[3] + "] " + errorStr);
                    entry.put("", args[2]);
                    entry.put("", args[3]);
                    errorList.add(entry);
                    pendingEntries.put("list", errorList);
                    if (!ReportConfig.isDisabled()) {
                        long delay = 0;
                        // A null network type counts as no network, as does "none".
                        String network = DeviceInfo.getInstance(AppContextHolder.getContext()).getNetworkType();
                        boolean netAvailable = network != null && !"none".equals(network);
                        if (!netAvailable) {
                            delay = 120000;
                        }
                        if (delay > 0) { // 网络不可用时延时2分钟执行
                            handler.sendEmptyMessageDelayed(2, delay);
                        } else { // 10秒后即可执行
                            handler.sendEmptyMessageDelayed(2, 10000);
                        }
                    }
                    break;
                case 2:
                    // Dropping queued 2s folds a burst of posted errors into this single upload
                    // run.
                    handler.removeMessages(2);
                    // Starts true so cached files are still tried when no batch is pending.
                    boolean uploadResult = true;
                    // 上传
                    if (pendingEntries.size() > 0) {
                        uploadResult = upload(pendingEntries);
                        if (!uploadResult) {
                            // The failed batch goes to the cache folder and cached files are left
                            // for a later run.
                            saveWithRetry(pendingEntries);
                        }
                        pendingEntries.clear();
                    }
                    if (uploadResult) { // 上传缓存里的数据
                        File dir = getErrorDir();
                        if (dir.exists() && dir.isDirectory()) {
                            File[] files = dir.listFiles();
                            if (files != null && files.length > 0) { // 存在缓存文件
                                for (File f : files) {
                                    // Each cached file is read back as a map and uploaded; only
                                    // files that upload are deleted, the rest stay for the next
                                    // run.
                                    if (upload((HashMap<String, Object>) ResourceIdFinder.readObject(f.getAbsolutePath()))) {
                                        if (!f.delete()) {
                                            f.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        } catch (Throwable e) {
            LogManager.getLogger().log(e);
        }
        // Returning false lets the Handler's own handleMessage see the message too.
        return false;
    }

    /**
     * 上传，失败时重试一次
     */
    private boolean upload(HashMap<String, Object> entries) {
        // A throwable from the first attempt triggers one second attempt; a false result without a
        // throwable is not retried.
        boolean result = true;
        try {
            result = doUpload(entries);
        } catch (Throwable e) {
            LogManager.getLogger().log(e);
            try {
                result = doUpload(entries);
            } catch (Throwable e1) {
                LogManager.getLogger().log(e1);
                result = false;
            }
        }
        return result;
    }

    /**
     * 实际上传
     */
    private boolean doUpload(HashMap<String, Object> entries) throws Throwable {
        boolean result = true;
        if (entries != null && !entries.isEmpty()) {
            // The batch is sent under "errors" next to the base params from ReportConfig.
            HashMap<String, Object> params = ReportConfig.newBaseParams();
            params.put("errors", entries);
            initUploader();
            HashMap<String, Object> ret = (HashMap<String, Object>) uploader.requestPost(params, reportUrl, false);
            // Any non-empty response therefore makes the caller keep the batch on disk.
            result = ret == null || ret.isEmpty(); // 返回结果为空视为上传成功
        }
        return result;
    }

    private void initUploader() {
        // The client is created on first upload and reused afterwards.
        if (uploader == null) {
            uploader = new HttpClient(1024,"","");

        }
    }


    /**
     * 返回错误堆栈
     */
    private static String stackTraceString(Throwable throwable) {
        if (throwable != null) {
            Throwable t = throwable;
            // Walks the cause chain first; if any link is an UnknownHostException the empty string
            // is returned and no trace is printed.
            while (t != null) {
                if (t instanceof UnknownHostException) {
                    return "";
                }
                try {
                    t = t.getCause();
                } catch (Throwable e) {
                    // If getCause throws, the result is that error's message, or a fixed text for
                    // OutOfMemoryError.
                    if (e instanceof OutOfMemoryError) {
                        return new String("getStackTraceString oom");
                    }
                    return e.getMessage();
                }
            }
        } else {
            return "";
        }
        StringWriter sw = null;
        String value = null;
        try {
            sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // printStackTrace writes the full trace, causes included, into the string buffer.
            throwable.printStackTrace(pw);
            pw.flush();
            value = sw.toString();
        } catch (Throwable e) {
            if (e instanceof OutOfMemoryError) {
                return new String("getStackTraceString oom");
            }
            value = e.getMessage();
        } finally {
            if (sw != null) {
                try {
                    sw.close();
                } catch (Throwable t) {
                }
            }
        }
        return value;
    }

    /**
     * 缓存文件路径
     */
    private static File getErrorDir() {
        return new File(ResourceIdFinder.getCacheDir(AppContextHolder.getContext()), "");
    }

    private void saveWithRetry(HashMap<String, Object> entries) {
        try {
            writeToDisk(entries);
        } catch (Throwable e) {
            try {
                writeToDisk(entries);
            } catch (Throwable e2) {
                LogManager.getLogger().log(e);
            }
        }
    }

    private void writeToDisk(HashMap<String, Object> entries) throws Throwable {
        File dir = getErrorDir();
        if (!dir.exists() || !dir.isDirectory()) {
            // Created when missing so writeObject has a folder to write into.
            dir.mkdirs();
        }
        File file = new File(dir, "");
        // When the first candidate exists, i counts up from 0 and the first free name built from i
        // is used, e.g. with 0 and 1 present the batch goes to 2.
        if (file.exists()) { // 存在就获取个新的文件名
            File[] fs = dir.listFiles();
            if (fs != null && fs.length > 0) {
                for (int i = 0; ; i++) {
                    file = new File(dir, "" + i);
                    if (!file.exists()) {
                        break;
                    }
                }
            }
        }
        // The map is serialized whole, so message 2 can read each file back as one batch.
        ResourceIdFinder.writeObject(file.getPath(), entries);
    }
}
