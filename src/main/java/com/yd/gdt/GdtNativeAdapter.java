/*
 * Wraps the SDK's unified native ads for AdViewNativeAdapter, with the adapter itself acting as
 * the SDK load listener. handle(listener) stores the listener, reports a request for adCount ads
 * and starts loading. onADLoaded converts each loaded item into a YdNativePojo through
 * GdtPojoTransfer, passing this adapter along, then hands the list to the listener and calls
 * onSuccess. The raw SDK items are kept in adDataList so destroy and resume reach every one.
 * getVideoOption builds video settings from extras on the activity's Intent.
 */
package com.yd.gdt;

import android.content.Intent;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.base.adapter.AdViewAdRegistry;
import com.yd.base.adapter.AdViewNativeAdapter;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.base.rest.ReportHelper;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class GdtNativeAdapter extends AdViewNativeAdapter implements NativeADUnifiedListener {
    /**
     * These are the Intent extra keys read by getVideoOption.
     */
    private static final String NONE_OPTION = "none_option";
    private static final String ENABLE_USER_CONTROL = "enable_user_control";
    private static final String ENABLE_DETAIL_PAGE = "enable_detail_page";
    private static final String NEED_PROGRESS = "need_progress";
    private static final String NEED_COVER = "need_cover";
    private static final String PLAY_MUTE = "mute";
    private static final String PLAY_NETWORK = "network";
    private NativeUnifiedAD mAdManager;
    /**
     * Created in handle and refilled on each load. It stays null if config was never ready, and
     * destroy and resume then do nothing.
     */
    private List<NativeUnifiedADData> adDataList;

    public static void load(AdViewAdRegistry registry) {
        try {
            if (Class.forName("com.qq.e.ads.nativ.NativeUnifiedAD") != null) {
                registry.registerClass("广点通_" + networkType(), GdtNativeAdapter.class);
            }
        } catch (ClassNotFoundException e) {
        }
    }

    @Override
    public void handle(AdViewNativeListener listener) {
        this.listener = listener;

        if (isConfigDataReady()) {
            // The request is reported with the requested count, whereas the banner and
            // interstitial adapters report 1.
            ReportHelper.getInstance().reportRequest(key, uuid, ration, adCount);
            adDataList = new ArrayList<>();
            if (adPlace != null) {
                mAdManager = new NativeUnifiedAD(activityRef.get(), adPlace.appId, adPlace.adPlaceId, this);
                mAdManager.setMaxVideoDuration(15);
                mAdManager.setVideoADContainerRender(1);
                mAdManager.setVideoPlayPolicy(2);
                mAdManager.loadData(adCount);
                mAdManager.setBrowserType(BrowserType.Inner);
            }
        }
    }

    /**
     * The no-argument entry point is empty; loading needs the listener overload.
     */
    @Override
    public void handle() {
    }

    @Override
    public void destroy() {
        super.destroy();
        if (adDataList != null) {
            for (NativeUnifiedADData data : adDataList) {
                data.destroy();
            }
        }
    }

    @Override
    public void resume() {
        if (adDataList != null) {
            for (NativeUnifiedADData data : adDataList) {
                data.resume();
            }
        }
    }

    /**
     * Package-private so code in this package can report exposure. The ad id is passed where other
     * reports pass uuid.
     */
    void reportExposure(String adId) {
        ReportHelper.getInstance().reportValidExposure(key, adId, ration);
    }

    /**
     * Nothing is reported when no listener is set. Otherwise the click reaches the listener with
     * an empty URL, and the title is passed where other reports pass uuid.
     */
    void reportClick(int pos, String title) {
        if (listener != null) {
            listener.onAdClick(pos,"");
            ReportHelper.getInstance().reportClick(key,  title, ration);
        }
    }

    @Override
    protected void disposeError(YdError error) {
        LogcatUtil.e("native-error-gdt == " + new YdError(error.getCode(), error.getMsg()));
        ReportHelper.getInstance().reportError(key, uuid, ration, "201" + error.getCode(), error.getMsg());

        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void requestTimeout() {
        if (ration != null) {
            // Only the timeout is reported, with a fixed code string; the listener is not told.
            ReportHelper.getInstance().reportError(key, uuid, ration, "2017423", "拉取广告时间超时");
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        // Results arriving after the timeout are dropped without any report.
        if (!isTimeout) {
            if (list == null || list.size() == 0) {
                // A null or empty list is turned into error 110, so the listener gets onAdFailed
                // rather than an empty list.
                disposeError(new YdError(110, "未能获取到广告信息"));
                return;
            }
            ReportHelper.getInstance().reportDisplay(key, uuid, ration);
            if (adDataList != null) {
                adDataList.clear();
                adDataList.addAll(list);
            }
            List<YdNativePojo> ydList = new ArrayList<>();

            for (NativeUnifiedADData data : list) {
                // indexOf searches from the start each time, so an item occurring twice gets its
                // first position. Otherwise positions run from 0 to size-1.
                int index = list.indexOf(data);
                GdtPojoTransfer transfer = new GdtPojoTransfer();
                // Sound is turned on for each item before conversion.
                data.setVideoMute(false);
                YdNativePojo pojo = transfer.gdtToYd(index, data, this);
                pojo.uuid = uuid;
                ydList.add(pojo);
            }

            if (listener != null) {
                listener.onAdDisplay(ydList);
            }

            // onSuccess runs only after the listener has received the pojos.
            onSuccess();
        }
    }

    public VideoOption getVideoOption() {
        VideoOption videoOption = null;
        Intent intent = activityRef.get().getIntent();
        if (intent != null) {
            // Setting the none-option extra to true skips all settings and returns null, and a
            // null Intent also returns null.
            if (!intent.getBooleanExtra(NONE_OPTION, false)) {
                VideoOption.Builder builder = new VideoOption.Builder();

                // Missing extras fall back to the defaults given here, e.g. auto-play policy 1 and
                // cover image on.
                builder.setAutoPlayPolicy(intent.getIntExtra(PLAY_NETWORK, 1));
                // 设置是否静音自动播放
                builder.setAutoPlayMuted(intent.getBooleanExtra(PLAY_MUTE, false));
                // 设置视频播放前是否显示封面
                builder.setNeedCoverImage(intent.getBooleanExtra(NEED_COVER, true));
                // 设置是否显示进度条
                builder.setNeedProgressBar(intent.getBooleanExtra(NEED_PROGRESS, true));
                // 设置是否开启视频详情页
                builder.setEnableDetailPage(intent.getBooleanExtra(ENABLE_DETAIL_PAGE, true));
                // 设置是否允许视频底部条的播放控件（开始、暂停、重新开始）
                builder.setEnableUserControl(intent.getBooleanExtra(ENABLE_USER_CONTROL, false));
                videoOption = builder.build();
            }

        }
        return videoOption;
    }

    private static int networkType() {
        return 3;
    }

}
