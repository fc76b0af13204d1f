/*
 * Fetches any absolute URL with GET, streaming the body so large files are not buffered in memory.
 */
package com.fenvolin.busride.launcher.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface StreamingDownloadService {

    @Streaming
    @GET
    Call<ResponseBody> downloadStream(@Url String url);
}
