/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
