/*
 * Fetches a file by URL into a local location chosen by PageRouter.getAdVideoFile and reports the
 * file's path through the listener. When the file is already present, the listener is answered at
 * once on the calling thread. Otherwise the body is streamed through StreamingDownloadService and
 * copied to disk on a short-lived worker thread, and the listener is told only after the copy
 * succeeds.
 */
package com.fenvolin.busride.launcher.net;

import android.content.Context;
import android.util.Log;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloader {

    private static FileDownloader instance = null;

    public static FileDownloader getInstance() {
        if (instance == null) {
            synchronized (FileDownloader.class) {
                if (instance == null) {
                    instance = new FileDownloader();
                }
            }
        }
        return instance;
    }

    private FileDownloader() {
    }

    public void downloadFile(final Context context, final String url, final XiaomaResponseListener<String> listener) {
        // An existing file at the path PageRouter gives for this URL counts as already downloaded,
        // and its path is reported without any request.
        final File file = PageRouter.getAdVideoFile(context, url);
        if (file != null && file.exists()) {
            listener.onSuccess(file.getPath());
        } else {
            Call<ResponseBody> call = ApiServices.getInstance().getStreamingService().downloadStream(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // Reading a streamed body is blocking I/O, so the copy runs on a new
                        // single-thread executor rather than on the callback thread. The shutdown
                        // below lets the queued task finish and then lets the thread end.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        executorService.execute(new Runnable() {
                            @Override
                            public void run() {
                                boolean writtenToDisk = writeResponseToFile(context, response.body(), url);
                                if (listener != null && writtenToDisk) {
                                    // Reports the path computed before the request was made and is
                                    // called from the worker thread.
                                    listener.onSuccess(file.getPath());
                                }
                            }
                        });
                        executorService.shutdown();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {

                }
            });
        }

    }

    /**
     * Returns true only when the whole body has been copied into a file newly created by this
     * call. Each early exit closes the body so its connection is released.
     */
    private boolean writeResponseToFile(Context context, ResponseBody body, String url) {
        try {
            File file = PageRouter.getAdVideoFile(context, url);
            if (file == null) {
                body.close();
                return false;
            }
            // createNewFile returns false when the file already exists, so an overlapping download
            // of the same URL stops here instead of overwriting.
            if (!file.createNewFile()) {
                body.close();
                return false;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];
                // contentLength is -1 when the server gives no length; it is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                // Copies in 4096-byte chunks until read returns -1. A 10,000-byte body takes at
                // least three reads, for example 4096, 4096 and 1808 bytes.
                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d("dev", "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                // A failed copy removes the partial file, so a later existence check does not take
                // it for a finished download.
                file.delete();
                return false;
            } finally {
                // Both streams are closed here on success and on failure. An IOException from
                // close escapes to the outer catch and turns the result into false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }
}
