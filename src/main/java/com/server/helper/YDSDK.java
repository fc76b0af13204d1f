/*
 * Builder front end that collects request settings and passes them to the shared S2sRequestHelper.
 * One key serves as both the app id and the media id of the request.
 */
package com.server.helper;

import android.content.Context;

import com.yd.common.listener.OnYqAdListener;

import java.lang.ref.WeakReference;

public class YDSDK {

    private WeakReference<Context> mContextRef;
    private String mKey;
    private String mUuid;
    private int mWidth;
    private int mHeight;
    private OnYqAdListener mOnAdListener;
    private int mAdCount;

    public YDSDK(WeakReference<Context> contextRef, String key, String uuid, int width, int height, int adCount, OnYqAdListener listener) {
        mContextRef = contextRef;
        mKey = key;
        mUuid = uuid;
        mWidth = width;
        mHeight = height;
        mAdCount = adCount;
        mOnAdListener = listener;
    }

    public void requestAd(int type){
        // mKey fills both the appId and id arguments; type is passed through as the ad type, and
        // S2SRewardVideoAD passes 5.
        S2sRequestHelper.getInstance().requestAd(mContextRef, mKey, type, mKey, mUuid, mWidth, mHeight, mAdCount, mOnAdListener);
    }

    public static class Builder {

        private WeakReference<Context> contextRef;
        private String key;
        private String uuid;
        /**
         * Width and height stay 0 unless set, and are sent as the requested image size.
         */
        private int width;
        private int height;
        private int adCount;
        private OnYqAdListener onAdListener;

        public Builder(Context context) {
            // From here on only a weak reference to the context is kept.
            contextRef = new WeakReference<Context>(context);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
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

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setOnAdListener(OnYqAdListener listener) {
            onAdListener = listener;
            return this;
        }

        public YDSDK build() {
            // Any count below 1, including the unset default of 0, becomes 1, so requests made
            // through YDSDK ask for at least one ad.
            if (adCount < 1) {
                adCount = 1;
            }
            return new YDSDK(contextRef, key, uuid, width, height, adCount, onAdListener);
        }

    }

}
