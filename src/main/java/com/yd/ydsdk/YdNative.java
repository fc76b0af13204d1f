/*
 * Entry point for requesting native ads. The Builder collects the key, ad count, manual-report
 * flag and listener, and writes the channel and user ids straight into CommonUtil's static fields.
 * requestNative fails fast through the listener when the network type reads as none; otherwise it
 * creates a fresh AdViewNativeManager and passes the settings on, and destroy releases the most
 * recent manager.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.text.TextUtils;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.manager.AdViewNativeManager;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;

import java.lang.ref.WeakReference;

/**
 * 原生广告入口
 */
public class YdNative {
    private String mKey;
    /**
     * Held weakly so this object does not keep the context alive; the manager receives this
     * reference rather than the Context itself.
     */
    private WeakReference<Context> mContextRef;
    private AdViewNativeListener mAdViewNativeListener;
    private AdViewNativeManager mNativeManager;

    private int mAdCount;
    private boolean mIsManualReport;

    public YdNative(WeakReference<Context> mContextRef, String mKey, int mAdCount, boolean mIsManualReport, AdViewNativeListener mAdViewNativeListener) {
        this.mContextRef = mContextRef;
        this.mKey = mKey;
        this.mAdCount = mAdCount;
        this.mIsManualReport = mIsManualReport;
        this.mAdViewNativeListener = mAdViewNativeListener;
    }

    public void requestNative() {
        try {
            // "0" means no network connection
            if ("0".equals(DeviceUtil.getNetworkType())) {
                mAdViewNativeListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }
            // Each call creates a new manager and drops the reference to the previous one, so
            // destroy reaches only the latest.
            mNativeManager = new AdViewNativeManager();
            mNativeManager.requestAd(mContextRef, mKey, mAdCount, 0, 0, 0, mIsManualReport, mAdViewNativeListener);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the network check or the request setup is reported as code 0 with
            // the exception's message, which may be null.
            if (mAdViewNativeListener != null) {
                mAdViewNativeListener.onAdFailed(new YdError(0, e.getMessage()));
            }
        }
    }

    public void destroy() {
        if (mNativeManager != null) {
            mNativeManager.destroy();
        }
    }

    public static class Builder {

        private String key;
        private WeakReference<Context> contextRef;
        private int adCount;
        private boolean isManualReport;
        private AdViewNativeListener nativeListener;

        public Builder(Context context) {
            // Only a weak reference is kept, so something else must keep the context alive until
            // the request starts.
            contextRef = new WeakReference<>(context);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Writes the static CommonUtil.channelId; null or empty keeps the previous value.
         */
        public Builder setChannelId(String channelId) {
            if (!TextUtils.isEmpty(channelId)) {
                CommonUtil.channelId = channelId;
            }
            return this;
        }

        public Builder setUserId(String vuid) {
            // Follows the same rule as setChannelId, for CommonUtil.vuid; because the field is
            // static, the value also applies to every other YdNative instance.
            if (!TextUtils.isEmpty(vuid)) {
                CommonUtil.vuid = vuid;
            }
            return this;
        }

        public Builder setManualReport(boolean isManualReport) {
            this.isManualReport = isManualReport;
            return this;
        }

        public Builder setNativeListener(AdViewNativeListener nativeListener) {
            this.nativeListener = nativeListener;
            return this;
        }

        public YdNative build() {
            // adCount defaults to 0 and key to null when their setters are not called.
            return new YdNative(contextRef, key, adCount, isManualReport, nativeListener);
        }
    }
}
