/*
 * Builds each carousel page on demand as a fixed-height RelativeLayout holding a stretched image
 * and, when allowed, a bottom title strip. The finished page is handed to the ad object in a set
 * order: container first, then click views, then render. This order matters because
 * implementations such as GdtPojoTransfer bind using the views passed in earlier.
 */
package com.yd.empty.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.banner.BannerNew;
import com.ms.banner.holder.BannerViewHolder;
import com.yd.common.pojo.YdNativePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告的单页：广告图片（非纯图片时底部加标题），整页绑定广告，图片为点击区域
 */
public class YdSlideBannerViewHolder implements BannerViewHolder<YdNativePojo> {

    private BannerNew banner;
    private int height;
    private boolean onlyImage;
    private String channelId;
    private String userId;
    private YdImageLoader imageLoader;
    private YdSlideBannerListener listener;

    public YdSlideBannerViewHolder(BannerNew banner, int height, boolean onlyImage, String channelId, String userId,
                                   YdImageLoader imageLoader, YdSlideBannerListener listener) {
        this.banner = banner;
        this.height = height;
        this.onlyImage = onlyImage;
        this.channelId = channelId;
        this.userId = userId;
        this.imageLoader = imageLoader;
        this.listener = listener;
    }

    @Override
    public View createView(Context context, final int position, final YdNativePojo pojo) {
        RelativeLayout layout = new RelativeLayout(context);
        // Height comes from the constructor in pixels; the width fills the banner.
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageLoader != null) {
            // Without a loader the image stays blank; loading is left entirely to the caller.
            imageLoader.load(imageView, pojo.imgUrl);
        }
        // An empty or null title skips the strip even when titles are allowed.
        if (!onlyImage && !TextUtils.isEmpty(pojo.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(pojo.title);
            titleView.setTextColor(Color.WHITE);
            // A translucent black background keeps the white text readable over the image.
            titleView.setBackgroundColor(Color.parseColor("#66000000"));
            titleView.setSingleLine(true);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layout.addView(titleView, lp);
        }
        pojo.bindViewGroup(layout);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(imageView);
        pojo.bindClickViews(clickViews);
        pojo.render();
        // 与YdSlideImage相同：appPage带标记的广告，点击时把appPage交给调用方
        if (!TextUtils.isEmpty(pojo.appPage) && pojo.appPage.contains("lanigirOaideMsi") && listener != null) {
            // Set after render, so if render installed its own OnClickListener on the image, this
            // one replaces it.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClicked(position, pojo.appPage);
                }
            });
        }
        return layout;
    }
}
