/*
 * Builds a swipeable ad carousel inside a container the caller supplies. requestSlideBanner
 * inflates the layout and sizes it to the screen width at the configured aspect ratio. It then
 * places it in the container and asks YdNative for ads. The native listener fills the BannerNew
 * with the delivered ads and reports a display whenever a page is selected. If the list is empty
 * or the request fails, it swaps in a placeholder view of the same size instead. Builder collects
 * the settings and build passes them to the constructor, and destroy releases the YdNative made by
 * the last request.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.ms.banner.BannerNew;
import com.yd.base.interfaces.AdViewNativeListener;
import com.yd.common.pojo.YdNativePojo;
import com.yd.common.util.CommonUtil;
import com.yd.config.exception.YdError;
import com.yd.empty.R;
import com.yd.ydsdk.YdNative;

import java.util.List;

public class YdSlideBanner {

    private Context context;
    private String key;
    private ViewGroup container;
    private int adCount;
    private int width;
    private int height;
    private boolean onlyImage;
    private YdSlideBannerListener listener;
    /**
     * Assigned on each requestSlideBanner call and read later by the listener callbacks.
     */
    private BannerNew banner;

    /**
     * Replaced on every request, so destroy only releases the most recent one.
     */
    private YdNative ydNative;
    private String channelId;//频道ID
    private String userId;//用户ID

    public YdSlideBanner(Context context, ViewGroup container, String key, int adCount, int width, int height,
                          String channelId, String userId, boolean onlyImage, YdSlideBannerListener listener) {
        this.context = context;
        this.container = container;
        this.key = key;
        this.adCount = adCount;
        this.width = width;
        this.height = height;
        this.channelId = channelId;
        this.userId =userId;
        this.onlyImage = onlyImage;
        this.listener = listener;
    }

    public void requestSlideBanner(final YdImageLoader ydImageLoader) {
        View contentView = View.inflate(context, R.layout.empty_view_slide_banner, null);
        // The placeholder is built up front so the empty-list and failure paths can show it
        // without inflating again. It gets the same size as the banner.
        final View nullView = View.inflate(context, R.layout.empty_item_slide_default, null);
        banner = (BannerNew) contentView.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        final int mobileWidth = getMobileWidth();
        // Keeps the width:height ratio at full screen width using integer division, e.g. screen
        // 1080, width 640, height 100 gives 1080*100/640 = 168. A width of 0 throws
        // ArithmeticException.
        final int bannerHeight = mobileWidth * height / width;
        layoutParams.height = bannerHeight;
        layoutParams.width = mobileWidth;
        nullView.setLayoutParams(new ViewGroup.LayoutParams(mobileWidth, bannerHeight));
        // Whatever the container already holds, including an earlier banner or placeholder, is
        // dropped first, so a repeated request replaces rather than stacks.
        container.removeAllViews();
        container.addView(contentView);

        ydNative = new YdNative.Builder(context)
                .setKey(key)
                .setAdCount(adCount)
                .setChannelId(channelId)
                .setUserId(userId)
                .setNativeListener(new AdViewNativeListener() {
                    @Override
                    public void onAdDisplay(final List<YdNativePojo> list) {
                        if (list != null && list.size() > 0) {
                            // Once ads arrive, the width follows the container's measured width
                            // instead of the screen width computed above, while the height stays
                            // at bannerHeight.
                            banner.getLayoutParams().width = container.getWidth();
                            // The view holder receives the same height, flags, ids, image loader
                            // and listener so it can render each page. start is called last, after
                            // every option is set.
                            banner.setAutoPlay(true)
                                    .setBannerStyle(1)
                                    .setIndicatorGravity(6)
                                    .setLoop(false)
                                    .setPages(list, new YdSlideBannerViewHolder(banner, bannerHeight, onlyImage,channelId,userId, ydImageLoader, listener))
                                    .start();
                            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // reportDisplay runs once per page change. The bounds check
                                    // keeps positions outside the delivered list from indexing it.
                                    if (position >= 0 && position < list.size()) {
                                        list.get(position).reportDisplay();
                                    }
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        } else {
                            // A null or empty list is treated like a failure, and the carousel is
                            // replaced by the placeholder.
                            container.removeAllViews();
                            container.addView(nullView);
                        }
                    }

                    @Override
                    public void onAdClick(int position ,String url) {
                        if (listener != null) {
                            // The click is forwarded with its position but with an empty string in
                            // place of the URL the SDK supplied.
                            listener.onViewClicked(position , "");
                        }
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        // Failures are not passed to the listener; the only visible effect is the
                        // placeholder.
                        container.removeAllViews();
                        container.addView(nullView);
                    }
                })
                .build();
        ydNative.requestNative();
    }

    /**
     * Yields 0 when no WindowManager is available, since a fresh DisplayMetrics holds 0, and the
     * banner is then laid out 0 wide and 0 high.
     */
    private int getMobileWidth() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Does nothing if requestSlideBanner was never called.
     */
    public void destroy() {
        if(ydNative != null){
            ydNative.destroy();
        }
    }

    /**
     * Unset ints stay 0, so width must be set before requestSlideBanner or the size calculation
     * divides by zero.
     */
    public static class Builder {

        private Context context;
        private String key;
        private ViewGroup container;
        private int adCount;
        private int width;
        private int height;
        private String channelId;
        private String userId;
        private boolean onlyImage;
        private YdSlideBannerListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setContainer(ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * Unlike the other setters, this writes a shared static field at once rather than a
         * builder field. Null or empty values are ignored and the previous city code is kept.
         */
        public Builder setCityCode(String cityCode) {
            if (!TextUtils.isEmpty(cityCode)) {
                CommonUtil.cityCode = cityCode;
            }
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

        public Builder setUserId(String userId){
            this.userId = userId;
            return this;
        }

        public Builder setChannelId(String channelId){
            this.channelId = channelId;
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

        public YdSlideBanner build() {
            return new YdSlideBanner(context, container, key, adCount, width, height, channelId, userId , onlyImage, listener);
        }
    }
}
