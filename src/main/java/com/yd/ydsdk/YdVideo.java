/*
 * Requests a rewarded video through AdViewVideoManager and wraps the caller's listener in
 * YdVideoVideoListener to add an optional skip button. After requestAd(), an Application lifecycle
 * callback records the most recently created Activity, and the skip view goes onto that Activity's
 * content view. When the ad shows, a skip view is built and added after a delay. Clicking it sets
 * mSkipClicked, reports onSkipVideo and finishes that Activity, and any later onAdClose from the
 * manager is then not forwarded. isReady() and show() delegate to the current manager; destroy()
 * tears it down and removes the callback.
 */
package com.yd.ydsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.yd.base.interfaces.AdViewVideoListener;
import com.yd.base.manager.AdViewVideoManager;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.config.utils.DeviceUtil;
import com.yd.config.utils.ViewUtils;

import java.lang.ref.WeakReference;

public class YdVideo {

    private String mKey;
    private WeakReference<Context> mContextRef;
    private int mAdCount;
    private int mOrientation;
    private int mMaxTimeoutSeconds;
    private AdViewVideoListener mAdViewVideoListener;
    private AdViewVideoManager mAdViewVideoManager;
    private Activity mStackTopActivity;  // 最近创建的 Activity
    /**
     * Reset on each request; while it is true, onAdClose from the manager is dropped.
     */
    private boolean mSkipClicked;  // 是否点击跳过
    private boolean mSkipEnabled;    // 是否开启跳过功能
    private int mSkipDelay;   // 跳过按钮显示时间，单位毫秒，若不设置或小于等于0，默认5000(5秒)
    private View mSkipView;   // 跳过按钮
    /**
     * mApplication and mLifecycleCallbacks are kept so the same callback instance can be
     * unregistered later.
     */
    private Application mApplication;
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * mSkipClicked starts false; nothing is validated here.
     */
    public YdVideo(WeakReference<Context> mContextRef, String mKey, int mMaxTimeoutSeconds,
                   boolean mSkipEnabled, int mSkipDelay, AdViewVideoListener mAdViewVideoListener) {
        this.mContextRef = mContextRef;
        this.mKey = mKey;
        this.mMaxTimeoutSeconds = mMaxTimeoutSeconds;
        this.mAdViewVideoListener = mAdViewVideoListener;
        this.mSkipEnabled = mSkipEnabled;
        this.mSkipDelay = mSkipDelay;
        this.mSkipClicked = false;
    }

    /**
     * The wrapper listener is passed instead of the caller's so skip handling can see each event
     * before it is forwarded.
     */
    public void requestRewardVideo() {
        try {
            // "0" means no network connection
            if ("0".equals(DeviceUtil.getNetworkType())) {
                // A null listener throws here, and the catch below only prints it.
                mAdViewVideoListener.onAdFailed(new YdError(0, "无网络连接"));
                return;
            }
            mAdViewVideoManager = new AdViewVideoManager();
            // Reset so close events for this request are forwarded even if a previous ad was
            // skipped.
            mSkipClicked = false;
            mAdViewVideoManager.requestAd(mContextRef, mKey, mAdCount, mOrientation, mMaxTimeoutSeconds, new YdVideoVideoListener());
            // 注册监听 Activity 生命周期，拿到栈顶 Activity 用于添加跳过按钮
            registerActivityLifecycleCallbacks();
        } catch (Exception e) {
            // Failures here are only printed; the caller's listener is not told.
            e.printStackTrace();
        }
    }

    /**
     * 注册监听 Activity 生命周期，拿到栈顶 Activity，用于添加跳过按钮
     */
    private void registerActivityLifecycleCallbacks() {
        // The cast requires an Activity context. A ClassCastException here lands in the catch of
        // requestRewardVideo after requestAd has already been sent. Each call replaces the
        // callback registered by the previous one.
        unregisterActivityLifecycleCallbacks();
        Activity activityContext = ((Activity) mContextRef.get());
        mApplication = activityContext.getApplication();
        // Only onActivityCreated does work, and it overwrites mStackTopActivity each time. The
        // field therefore holds the last Activity created anywhere in the app since registration.
        mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                mStackTopActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        mApplication.registerActivityLifecycleCallbacks(mLifecycleCallbacks);
    }

    /**
     * Clears the callback reference even when nothing was registered; mApplication is kept.
     */
    private void unregisterActivityLifecycleCallbacks() {
        if (mApplication != null && mLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
        }
        mLifecycleCallbacks = null;
    }

    /**
     * 广告是否准备好
     *
     * @return 是否准备好的标志位
     */
    public boolean isReady() {
        // False before any request has created a manager.
        return mAdViewVideoManager != null ? mAdViewVideoManager.isReady() : false;
    }

    /**
     * 展示视频广告
     */
    public void show() {
        // Does nothing before requestRewardVideo() has created a manager.
        if (mAdViewVideoManager != null) {
            mAdViewVideoManager.show();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        if (mAdViewVideoManager != null) {
            mAdViewVideoManager.destroy();
        }
        // Removing the callback and dropping the Activity keeps this object from holding a
        // finished screen.
        unregisterActivityLifecycleCallbacks();
        mStackTopActivity = null;
    }

    public static class Builder {
        private String key;
        private WeakReference<Context> contextRef;
        private boolean skipEnabled;
        private int skipDelay;
        private int maxTimeoutSeconds;
        private AdViewVideoListener videoListener;

        public Builder(Context context) {
            contextRef = new WeakReference<>(context);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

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

        public Builder setSkipEnabled(boolean skipEnabled) {
            this.skipEnabled = skipEnabled;
            return this;
        }

        /**
         * In milliseconds; zero or negative becomes 5000 when the ad shows.
         */
        public Builder setSkipDelayMillisecond(int skipDelay) {
            this.skipDelay = skipDelay;
            return this;
        }

        /**
         * Passed unchanged to the manager's requestAd.
         */
        public Builder setMaxTimeoutSeconds(int maxTimeoutSeconds) {
            this.maxTimeoutSeconds = maxTimeoutSeconds;
            return this;
        }

        public Builder setVideoListener(AdViewVideoListener videoListener) {
            this.videoListener = videoListener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(contextRef, key, maxTimeoutSeconds, skipEnabled, skipDelay, videoListener);
        }
    }

    /**
     * YdAds视频广告监听器
     */
    private class YdVideoVideoListener implements AdViewVideoListener {
        /**
         * The skip view is added only if skipping is enabled, an Activity has been recorded and
         * its content view is a ViewGroup. In every case the caller's onAdShow still runs
         * afterwards.
         */
        @Override
        public void onAdShow() {
            if (mSkipEnabled) {
                View content = null;
                if (mStackTopActivity != null) {
                    content = mStackTopActivity.findViewById(android.R.id.content);
                }

                if (content instanceof ViewGroup) {
                    // May return null, in which case no button is added.
                    mSkipView = ViewUtils.buildSkipView(mStackTopActivity);
                    if (mSkipView != null) {
                        mSkipView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mAdViewVideoListener != null) {
                                    // Set before the callback, so an onAdClose that arrives later
                                    // from the manager is dropped.
                                    mSkipClicked = true;
                                    mAdViewVideoListener.onSkipVideo();
                                }
                                if (mStackTopActivity != null) {
                                    // Finishes whichever Activity was recorded last, not
                                    // necessarily the one that started the request.
                                    mStackTopActivity.finish();
                                }
                            }
                        });

                        // Writes the default back into the field, so later shows also use 5000;
                        // for example, a delay of -1 gives a button after five seconds.
                        if (mSkipDelay <= 0) {
                            mSkipDelay = 5000;
                        }
                        // 延迟显示跳过按钮
                        final View finalStackTopActivityContentView = content;
                        // Posted on the content view, so the add runs on that view's thread once
                        // the delay has passed.
                        content.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((ViewGroup) finalStackTopActivityContentView).addView(mSkipView);
                            }
                        }, mSkipDelay);
                    }
                }
            }

            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onAdShow();
            }
        }

        @Override
        public void onAdClose() {
            // A skipped ad has already reported onSkipVideo, so its close is not forwarded.
            if (mAdViewVideoListener != null && !mSkipClicked) {
                mAdViewVideoListener.onAdClose();
            }
        }

        @Override
        public void onVideoPrepared() {
            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onVideoPrepared();
            }
        }

        @Override
        public void onVideoReward() {
            // Once the reward is earned the skip button is hidden, since skipping no longer
            // applies.
            if (mSkipView != null) {
                mSkipView.setVisibility(View.GONE);
            }

            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onVideoReward();
            }
        }

        @Override
        public void onAdClick(String ydadId) {
            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onAdClick(ydadId);
            }
        }

        @Override
        public void onSkipVideo() {
            // A skip reported by the manager hides this button as well before it is forwarded.
            if (mSkipView != null) {
                mSkipView.setVisibility(View.GONE);
            }

            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onSkipVideo();
            }
        }

        @Override
        public void onAdFailed(YdError error) {
            if (mAdViewVideoListener != null) {
                mAdViewVideoListener.onAdFailed(error);
            }
        }
    }
}
