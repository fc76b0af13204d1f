/*
 * Hosts one slide-banner ad inside a rounded container and rebuilds it only when the ad id
 * changes. bindView clears the container, destroys the previously tracked banner through
 * releaseYdNative, and builds a new YdSlideBanner keyed by the ad id. Banner images are loaded
 * through Glide, and clicks on a scheme URL are turned into a ConfigBlock for SchemeRouter. A
 * static weak reference tracks only the latest banner built by any instance, and releaseYdNative
 * also lets outside code destroy that banner.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.YdUtils;
import com.fenvolin.busride.common.api.widget.roundcornor.RCRelativeLayout;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.homerv.HomeYdBannerData;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.yd.empty.banner.YdImageLoader;
import com.yd.empty.banner.YdSlideBanner;
import com.yd.empty.banner.YdSlideBannerListener;

import java.lang.ref.WeakReference;

public class HomeYdBannerViewHolder extends RecyclerView.ViewHolder {

    private WeakReference<Activity> mActivity;
    private RCRelativeLayout mRc;
    /**
     * The id last bound here. It lets a repeat bind with the same id return early without
     * rebuilding the banner.
     */
    private String adId;

    /**
     * Static and weak, so it points at one banner across all instances. It becomes empty once the
     * banner is collected or released.
     */
    private static WeakReference<YdSlideBanner> sYdBanner;

    public HomeYdBannerViewHolder(Activity activity, View itemView) {
        super(itemView);
        mActivity = new WeakReference<>(activity);
        mRc = (RCRelativeLayout) itemView.findViewById(R.id.card_view);
        mRc.setClipBackground(true);
        // Clipping the background with a 6dp radius gives the banner rounded corners.
        mRc.setRadius(DensityUtil.dp2px(activity, 6.0F));
    }

    public void bindView(HomeYdBannerData data) {
        // TextUtils.equals treats two nulls as equal, so repeated binds with a null id also return
        // early.
        if (TextUtils.equals(adId, data.getId())) {
            return;
        }
        adId = data.getId();
        mRc.removeAllViews();
        releaseYdNative();
        // With an empty or null id, the container stays cleared and no banner is built, although
        // adId still records that id.
        if (!TextUtils.isEmpty(data.getId())) {
            CityInfo cityInfo = LauncherPrefs.getCityInfo(mActivity.get());
            YdSlideBanner view = new YdSlideBanner.Builder(mActivity.get()).setContainer(mRc)
                    .setUserId(YdUtils.getMD5UserIdForYdAd(mActivity.get()))
                    .setOnlyImage(false).setKey(data.getId())
                    .setCityCode(cityInfo == null ? "" : cityInfo.getAppKey())
                    .setWidth(351).setHeight(120)
                    .setSlideBannerListener(new YdSlideBannerListener() {
                        @Override
                        public void onViewClicked(int index, String clickUrl) {
                            // Only non-empty URLs that VerifyUtil accepts as a scheme are routed.
                            // Any other click does nothing here.
                            if (!TextUtils.isEmpty(clickUrl) && VerifyUtil.asXiaomaScheme(clickUrl)) {
                                ConfigBlock block = new ConfigBlock();
                                block.setDetailUrl(clickUrl);
                                // The login, share and version fields of the block are all derived
                                // from the click URL, so SchemeRouter gets the same checks as a
                                // configured block.
                                if (VerifyUtil.onAdClickNeedLogin(clickUrl)) {
                                    block.setIsNeedLogin(1);
                                } else {
                                    block.setIsNeedLogin(0);
                                }
                                if(VerifyUtil.asAdNeedShare(clickUrl)){
                                    block.setShareFlag(1);
                                }else{
                                    block.setShareFlag(0);
                                }
                                block.setNeedVersion(VerifyUtil.getSupportVersion(clickUrl));
                                SchemeRouter.openBlock(mActivity.get(), block);
                            }
                        }
                    }).build();
            view.requestSlideBanner(new YdImageLoader() {
                @Override
                public void load(ImageView imageView, String urlPath) {
                    Glide.with(mActivity.get()).load(urlPath).placeholder(R.mipmap.common_default_img_756_240)
                            .error(R.mipmap.common_default_img_756_240).into(imageView);
                }
            });
            // Tracks the new banner so the next bind or an outside call can destroy it.
            sYdBanner = new WeakReference<>(view);
        }
    }

    /**
     * Does nothing when no banner is tracked or it has already been collected. Otherwise it
     * destroys the banner and clears the reference so it is not destroyed twice.
     */
    public static void releaseYdNative() {
        if (sYdBanner != null && sYdBanner.get() != null) {
            sYdBanner.get().destroy();
            sYdBanner = null;
        }
    }

}
