/*
 * Shows native ads as an image-only carousel. requestSlideBanner sizes a youth Banner to the
 * screen width at the configured ratio, puts it in the container and requests ads from YdNative
 * with manual reporting on. When ads arrive, their image URLs feed the Banner, and the inner
 * GlideImageLoader loads each image through the caller's YdImageLoader. The loader also binds the
 * matching ad to its ImageView for rendering and clicks, and page selection reports a display.
 * ydNativeList is the state shared between the ad callback and the loader, and destroy releases
 * the YdNative from the last request.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.config.exception.YdError;
import com.yd.empty.R;
import com.yd.ydsdk.YdNative;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class YdSlideImage {

    private Context context;
    private String key;
    private ViewGroup container;
    private int adCount;
    private int width;
    private int height;
    private boolean onlyImage;
    private YdSlideBannerListener listener;
    private Banner banner;
    /**
     * Holds a copy of the latest delivered ads. GlideImageLoader reads it by position, so it must
     * be filled before banner.start triggers image loading.
     */
    private List<YdNativePojo> ydNativeList;

    private YdNative ydNative;
    public YdSlideImage(Context context, ViewGroup container ,String key, int adCount, int width, int height, boolean onlyImage, YdSlideBannerListener listener) {
        this.context = context;
        this.container = container;
        this.key = key;
        this.adCount = adCount;
        this.width = width;
        this.height = height;
        this.onlyImage = onlyImage;
        this.listener = listener;
    }

    /**
     * 拉取广告
     * @param ydImageLoader
     */
    public void requestSlideBanner(final YdImageLoader ydImageLoader){
        View contentView = View.inflate(context, R.layout.empty_view_slide_image, null);
        banner = (Banner) contentView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        int mobileWidth = getMobileWidth();
        // Uses the same ratio rule as the slide banner: screen 1080, width 640, height 100 gives
        // 168 px. A width of 0 throws ArithmeticException.
        layoutParams.height = mobileWidth * height / width;
        layoutParams.width = mobileWidth;
        container.removeAllViews();
        container.addView(contentView);

        // Recreated on every request, so entries from an earlier request are not bound to new
        // images.
        ydNativeList = new ArrayList<>();
        ydNative = new YdNative.Builder(context)
                .setKey(key)
                .setAdCount(adCount)
                .setManualReport(true)
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(final List<YdNativePojo> list) {
                        if (list != null && list.size() > 0) {
                            // Cleared and refilled before the loader is installed, so the
                            // positions the loader computes match this list's order.
                            ydNativeList.clear();
                            ydNativeList.addAll(list);
                            List<String> imgList = new ArrayList<>();
                            for (YdNativePojo pojo : ydNativeList) {
                                imgList.add(pojo.imgUrl);
                            }

                            //设置图片加载器
                            banner.setImageLoader(new GlideImageLoader(ydImageLoader));
                            //设置图片集合
                            banner.setImages(imgList);

                            banner.setIndicatorGravity(6);

                            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Called once per page change. The bounds check skips
                                    // positions outside the delivered list.
                                    if (position >= 0 && position < list.size()) {
                                        list.get(position).reportDisplay();
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            //banner设置方法全部调用完毕时最后调用
                            banner.start();
                        }
                    }

                    // Click forwarding to the listener happens only in GlideImageLoader, and only
                    // for ads whose appPage carries the marker.
                    @Override
                    public void onAdClick(int position, String url) {

                    }

                    // On failure, or when the list is empty, the inflated Banner stays in the
                    // container with no images.
                    @Override
                    public void onAdFailed(YdError error) {

                    }
                })
                .build();
        ydNative.requestNative();
    }

    public class GlideImageLoader extends ImageLoader {
        /**
         * Counts displayImage calls. The first call binds no ad and each later call n binds entry
         * n-1, e.g. calls 0, 1, 2 bind nothing, entry 0 and entry 1. The counter is never reset
         * within one loader, so calls past the list size bind nothing.
         */
        int index = 0;
        YdImageLoader ydImageLoader;
        public GlideImageLoader(YdImageLoader ydImageLoader){
            this.ydImageLoader = ydImageLoader;
        }
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is cast to String because setImages was given image URL strings.
            if(ydImageLoader != null){
                ydImageLoader.load(imageView , (String) path);
            }

            if(index > 0){
                int pos = index -1;
                if(pos < ydNativeList.size()){
                    final YdNativePojo pojo = ydNativeList.get(pos);
                    // The whole Banner is bound as the ad's view group, with only this ImageView
                    // registered as clickable, before render is called.
                    pojo.bindViewGroup(banner);
                    List<View> list = new ArrayList<>();
                    list.add(imageView);
                    pojo.bindClickViews(list);
                    pojo.render();
                    // Only ads whose appPage contains the fixed marker get their own click
                    // listener, which forwards appPage, and only when a listener is set.
                    if (!TextUtils.isEmpty(pojo.appPage) && pojo.appPage.contains("lanigirOaideMsi") && listener != null) {
                        // A final copy is captured because index keeps changing after this call
                        // returns.
                        final int realPos = pos;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                listener.onViewClicked(realPos, pojo.appPage);
                            }
                        });
                    }
                }

            }
            index ++;
        }
    }

    /**
     * Returns 0 when no WindowManager is available.
     */
    private int getMobileWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    public void destroy(){
        if(ydNative != null){
            ydNative.destroy();
        }

    }

    /**
     * Mirrors YdSlideBanner's builder without city code, channel id or user id. Width must be
     * non-zero before requestSlideBanner is called.
     */
    public static class Builder{

        private Context context;
        private String key;
        private ViewGroup container;
        private int adCount;
        private int width;
        private int height;
        private boolean onlyImage;
        private YdSlideBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key){
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container){
            this.container = container;
            return this;
        }

        public Builder setAdCount(int adCount){
            this.adCount = adCount;
            return this;
        }

        public Builder setWidth(int width){
            this.width = width;
            return this;
        }

        public Builder setHeight(int height){
            this.height = height;
            return this;
        }

        public Builder setOnlyImage(boolean onlyImage) {
            this.onlyImage = onlyImage;
            return this;
        }

        public Builder setSlideBannerListener(YdSlideBannerListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSlideImage build(){
            return new YdSlideImage(context, container, key, adCount, width, height, onlyImage, listener);
        }

    }
}
