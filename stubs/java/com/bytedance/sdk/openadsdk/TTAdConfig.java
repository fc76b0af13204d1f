/*
 * Stand-in for the Pangle/TT ad SDK (com.bytedance.sdk.openadsdk, not served): a plain ad network
 * that answers each load on the main thread with a plain ad built from the request (a view
 * labelled with the code id), or no fill when the request has no code id.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder appName(String name) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
