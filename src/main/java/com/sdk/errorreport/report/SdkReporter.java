/*
 * Single shared instance holding the SDK tag and version used for reports; each init call replaces
 * both values.
 */
package com.sdk.errorreport.report;

/**
 * 记下上报所用的 SDK 标签与版本
 */
public final class SdkReporter {

    private static final SdkReporter INSTANCE = new SdkReporter();
    private String tag;
    private int version;

    public static SdkReporter getInstance() {
        return INSTANCE;
    }

    public void init(String tag, int version) {
        this.tag = tag;
        this.version = version;
    }
}
