/*
 * Requests template ads of a given count, size and layout type through AdViewTemplateManager and
 * reports failures to the caller's listener. The Builder collects the values; any int left unset
 * reaches the manager as 0. Its channel, user and city setters write static CommonUtil fields
 * shared with the other ad builders, not builder state. requestAD() makes a new manager on each
 * call, and destroy() tears down the latest one.
 */
package com.yd.ydsdk;

import android.content.Context;
import android.text.TextUtils;

import com.yd.base.interfaces.AdViewTemplateListener;
import com.yd.base.manager.AdViewTemplateManager;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;

import java.lang.ref.WeakReference;

public class YdTemplate {
    private String mKey;
    private WeakReference<Context> mContextRef;
    private AdViewTemplateListener mAdViewTemplateListener;
    private AdViewTemplateManager mTemplateManager;

    private int mAdCount;
    private int mWidth;
    private int mHeight;
    private int mLayoutType;

    /**
     * Public, so it can be called without the Builder; the values are stored as given, with no
     * checks.
     */
    public YdTemplate(WeakReference<Context> mContextRef, String mKey, int mAdCount, int mWidth, int mHeight, int mLayoutType, AdViewTemplateListener mAdViewTemplateListener) {
        this.mContextRef = mContextRef;
        this.mKey = mKey;
        this.mAdCount = mAdCount;
        this.mWidth = mWidth;
        this.mHeight = mHeight;
        this.mLayoutType = mLayoutType;
        this.mAdViewTemplateListener = mAdViewTemplateListener;
    }

    /**
     * With no network the listener gets only onAdFailed, with no close call, unlike the splash
     * request.
     */
    public void requestAD() {
        try {
            // "0" means no network connection
            if ("0".equals(DeviceUtil.getNetworkType())) {
                // A null listener throws here; the catch below prints the exception and then skips
                // the callback because of its null check.
                mAdViewTemplateListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }
            // Each call replaces the previous manager reference, so destroy() reaches only the
            // most recent one.
            mTemplateManager = new AdViewTemplateManager();
            mTemplateManager.requestAd(mContextRef, mKey, mAdCount, mWidth, mHeight, mLayoutType, mAdViewTemplateListener);

        } catch (Exception e) {
            // Every failure is printed before it is reported with code 0 and the exception's
            // message.
            e.printStackTrace();
            if (mAdViewTemplateListener != null) {
                mAdViewTemplateListener.onAdFailed(new YdError(0, e.getMessage()));
            }
        }
    }

    /**
     * mTemplateManager is not cleared, so a second destroy() calls the manager's destroy() again.
     */
    public void destroy() {
        if (mTemplateManager != null) {
            mTemplateManager.destroy();
        }
    }

    /**
     * Nothing is required before build(); ints default to 0 and the listener to null.
     */
    public static class Builder{

        private String key;
        private WeakReference<Context> contextRef;

        private int adCount;
        private int width;
        private int height;
        private int layoutType;
        private AdViewTemplateListener templateListener;

        public Builder(Context context){
            contextRef = new WeakReference<>(context);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }


        /**
         * Writes a process-wide static; null or empty input keeps the earlier value.
         */
        public Builder setChannelId(String channelId) {
            if (!TextUtils.isEmpty(channelId)) {
                CommonUtil.channelId = channelId;
            }
            return this;
        }

        public Builder setUserId(String vuid) {
            if (!TextUtils.isEmpty(vuid)) {
                CommonUtil.vuid = vuid;
            }
            return this;
        }

        public Builder setCityCode(String cityCode) {
            if (!TextUtils.isEmpty(cityCode)) {
                CommonUtil.cityCode = cityCode;
            }
            return this;
        }

        /**
         * No range check; the value is passed to the manager as is.
         */
        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLayoutType(int layoutType) {
            this.layoutType = layoutType;
            return this;
        }

        public Builder setTemplateListener(AdViewTemplateListener templateListener) {
            this.templateListener = templateListener;
            return this;
        }


        /**
         * Uses the public constructor with the collected values in its parameter order.
         */
        public YdTemplate build() {
            return new YdTemplate(contextRef, key, adCount, width, height, layoutType, templateListener);
        }
    }
}
