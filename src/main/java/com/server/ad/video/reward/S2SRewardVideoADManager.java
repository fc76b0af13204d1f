/*
 * Process-wide holder for the rewarded video ad currently loaded. S2SRewardVideoAD fills in the
 * video URL, ad view and listener. S2SRewardVideoActivity reads them and reports playback events
 * back through this class to that listener. State stays until destroy clears it or a later init or
 * setADView overwrites it.
 */
package com.server.ad.video.reward;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewManager;

import com.server.comm.S2SADError;
import com.server.helper.S2sRequestHelper;
import com.yd.common.pojo.AdInfoPoJo;

import java.util.List;

class S2SRewardVideoADManager {

    private View mADView;

    private String mVideoUrl;

    private OnS2SRewardVideoADListener mListener;

    private S2SRewardVideoADManager() {
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static S2SRewardVideoADManager sInstance = new S2SRewardVideoADManager();
    }

    public static S2SRewardVideoADManager getInstance() {
        return S2SRewardVideoADManager.InstanceHolder.sInstance;
    }

    public void init(List<AdInfoPoJo> adInfos, OnS2SRewardVideoADListener listener) {

        if (adInfos != null && adInfos.size() > 0) {

            AdInfoPoJo adInfoPoJo = adInfos.get(0);

            // With a null listener nothing is updated, including the video URL.
            if (listener != null) {

                mListener = listener;

                if (!TextUtils.isEmpty(adInfoPoJo.video_url)) {
                    mVideoUrl = adInfoPoJo.video_url;
                    mListener.onLoad();
                } else {
                    onError("视频地址为空");
                }

            }

        }

    }

    public View getADView() {
        return mADView;
    }

    public void setADView(View adView) {
        mADView = adView;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }


    public void onError(String msg) {
        onError(0, msg);
    }

    public void onError(int code, String msg) {
        if (mListener != null) {
            mListener.onError(new S2SADError(code, msg));
        }
    }

    public void onClose() {

        if (mListener != null) {
            mListener.onClose();
        }

        if (mADView != null) {
            // Detaches the ad view from the container the activity added it to; a cast or removal
            // failure is only printed.
            if (mADView.getParent() != null) {
                try {
                    ((ViewManager) mADView.getParent()).removeView(mADView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onComplete() {

        if (mListener != null) {
            mListener.onComplete();
        }

    }

    public void onClick() {
        // Passes the click to the layout helper from the last successful request, if there is one,
        // before telling the listener.
        if (S2sRequestHelper.getInstance().commLayoutHelper != null) {
            S2sRequestHelper.getInstance().commLayoutHelper.doOnClick(null);
        }

        if (mListener != null) {
            mListener.onClick();
        }
    }

    /**
     * Ready only means a non-empty video URL is stored; the ad view may still be null.
     */
    public boolean isReady() {
        return !TextUtils.isEmpty(getVideoUrl());
    }

    public void destroy() {
        mADView = null;
        mVideoUrl = null;
        mListener = null;
    }

}
