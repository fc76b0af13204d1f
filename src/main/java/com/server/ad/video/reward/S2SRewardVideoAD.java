/*
 * Public entry point for one rewarded video ad. It keeps the caller's context, media id, user id
 * and listener, and loadAd sends a type 5 request through the YDSDK builder. Results are not kept
 * here. They go into the shared S2SRewardVideoADManager singleton, which the playback screen reads
 * later.
 */
package com.server.ad.video.reward;

import android.content.Context;
import android.view.View;

import com.server.comm.S2SADError;
import com.server.helper.YDSDK;
import com.yd.common.listener.OnYqAdListener;
import com.yd.common.pojo.AdInfoPoJo;
import com.yd.config.exception.YdError;

import java.util.List;

public class S2SRewardVideoAD {

    private Context mContext;

    private String mediaId;
    private String uuid;
    private OnS2SRewardVideoADListener mListener;


    public S2SRewardVideoAD(Context context, String mediaId, String uuid,
                      OnS2SRewardVideoADListener listener) {
        mContext = context;
        this.mediaId = mediaId;
        this.uuid = uuid;
        mListener = listener;
    }

    /**
     * Clears the shared manager, so this affects state loaded by any S2SRewardVideoAD instance,
     * not only this one.
     */
    public void destroy() {
        S2SRewardVideoADManager.getInstance().destroy();
    }

    public void loadAd() {
        // No width, height or count is set, so the builder sends a count of 1 and an image size of
        // 0 by 0.
        new YDSDK.Builder(mContext)
                .setKey(mediaId)
                .setUuid(uuid)
                .setOnAdListener(new OnYqAdListener() {
                    @Override
                    public void onAdFailed(YdError error) {
                        // A failure with a null error is dropped. Otherwise its code and message
                        // are copied into S2SADError.
                        if(mListener != null && error != null) {
                            mListener.onError(new S2SADError(error.getCode(), error.getMsg()));
                        }
                    }

                    @Override
                    public void onAdClick(String adId) {
                    }

                    @Override
                    public void onNativeAdReceived(List<AdInfoPoJo> adInfos) {
                        // Only the first ad's video URL and the listener are stored; onLoad is
                        // fired by the manager, not here.
                        S2SRewardVideoADManager.getInstance().init(adInfos, mListener);
                    }

                    @Override
                    public void onAdViewReceived(final View adView) {
                        // The view is only stored; the activity shows it after the video
                        // completes.
                        S2SRewardVideoADManager.getInstance().setADView(adView);
                    }

                })
                .build().requestAd(5);
    }

}
