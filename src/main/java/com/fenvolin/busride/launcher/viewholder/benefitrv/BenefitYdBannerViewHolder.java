/*
 * Hosts a sliding ad banner from the YdSlideBanner library inside one benefit-list row. bindView
 * clears the row's container and destroys the banner kept in a static field. When the item carries
 * an id, it then builds a new banner into the container, starts its request with Glide as image
 * loader, and stores it in that field. Clicks on a slide whose URL passes the VerifyUtil scheme
 * check become a ConfigBlock routed through SchemeRouter. Because the field is static, at most one
 * banner is kept across all holders, and releaseYdBanner can be called from outside to destroy it.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.utils.YdUtils;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitYdBannerData;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.yd.empty.banner.YdImageLoader;
import com.yd.empty.banner.YdSlideBanner;
import com.yd.empty.banner.YdSlideBannerListener;

import java.lang.ref.WeakReference;

public class BenefitYdBannerViewHolder extends RecyclerView.ViewHolder {
    private FrameLayout mFl;
    private WeakReference<Activity> mActivity;
    /**
     * Shared by every instance of this holder, so binding any row destroys the banner last built
     * by any other row; the weak reference lets a banner be collected once nothing else holds it.
     */
    private static WeakReference<YdSlideBanner> sYdBanner;

    public BenefitYdBannerViewHolder(Activity activity, View itemView) {
        super(itemView);
        mActivity = new WeakReference<Activity>(activity);
        mFl = (FrameLayout) itemView.findViewById(R.id.fl);
    }

    public void bindView(BenefitYdBannerData data) {
        // Clearing first means an item with an empty id leaves the row blank, with the old banner
        // views gone and the old banner destroyed.
        mFl.removeAllViews();
        releaseYdBanner();
        if (!TextUtils.isEmpty(data.getId())) {
            // The stored city info may be null; then an empty city code is passed to the builder.
            CityInfo cityInfo = LauncherPrefs.getCityInfo(mActivity.get());
            YdSlideBanner ydSlideBanner = new YdSlideBanner.Builder(mActivity.get())
                    .setContainer(mFl)
                    .setUserId(YdUtils.getMD5UserIdForYdAd(mActivity.get()))
                    .setKey(data.getId())
                    .setCityCode(cityInfo == null ? "" : cityInfo.getAppKey())
                    .setOnlyImage(true)
                    .setWidth(335)
                    .setHeight(84)
                    .setOnlyImage(false)
                    .setSlideBannerListener(new YdSlideBannerListener() {
                        @Override
                        public void onViewClicked(int position, String detailUrl) {
                            // Clicks with an empty URL, or one that fails the scheme check, are
                            // ignored. Otherwise a fresh ConfigBlock carries the URL and the
                            // login, share and version flags derived from it.
                            if (!TextUtils.isEmpty(detailUrl) && VerifyUtil.asXiaomaScheme(detailUrl)) {
                                ConfigBlock configBlock = new ConfigBlock();
                                configBlock.setDetailUrl(detailUrl);
                                //广告需要登录直接传1，不需要直接传0
                                if (VerifyUtil.onAdClickNeedLogin(detailUrl)) {
                                    configBlock.setIsNeedLogin(1);
                                } else {
                                    configBlock.setIsNeedLogin(0);
                                }

                                //广告需要分享页面传1，其他传0
                                if (VerifyUtil.asAdNeedShare(detailUrl)) {
                                    configBlock.setShareFlag(1);
                                } else {
                                    configBlock.setShareFlag(0);
                                }
                                //需要版本号
                                configBlock.setNeedVersion(VerifyUtil.getSupportVersion(detailUrl));
                                SchemeRouter.openBlock(mActivity.get(), configBlock);
                            }
                        }
                    })
                    .build();
            ydSlideBanner.requestSlideBanner(new YdImageLoader() {
                @Override
                public void load(ImageView imageView, String bannerUrl) {
                    Glide.with(mActivity.get()).load(bannerUrl)
                            .placeholder(R.drawable.icon_no_image)
                            .error(R.drawable.icon_no_image)
                            .into(imageView);
                }
            });
            sYdBanner = new WeakReference<YdSlideBanner>(ydSlideBanner);
        }
    }

    public static void releaseYdBanner() {
        if (sYdBanner != null && sYdBanner.get() != null) {
            sYdBanner.get().destroy();
            sYdBanner = null;
        }
    }
}
