/*
 * Shows two recommendation images with rounded corners, taken from the first two ConfigBlocks of
 * the list. Each image loads its block's banner through Glide and, on click, records an analytics
 * page event for its slot before SchemeRouter opens that block.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.lang.ref.WeakReference;
import java.util.List;

public class HomeRecommendTabsViewHolder extends RecyclerView.ViewHolder {

    private RoundImageView mIv1;
    private RoundImageView mIv2;
    private WeakReference<Activity> mActivity;

    public HomeRecommendTabsViewHolder(View itemView, Activity activity) {
        super(itemView);
        this.mActivity = new WeakReference<>(activity);
        initView();
    }

    private void initView() {
        mIv1 = (RoundImageView) itemView.findViewById(R.id.iv_1);
        mIv2 = (RoundImageView) itemView.findViewById(R.id.iv_2);
        // Both images get the same 6dp corner radius, converted to pixels for the current screen
        // density.
        mIv1.setRoundSize(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 6.0F));
        mIv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIv2.setRoundSize(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 6.0F));
        mIv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Needs at least two blocks, because get(1) throws on a shorter list. Blocks after the second
     * are ignored.
     */
    public void bindView(List<ConfigBlock> recommendBlocks) {
        initData(recommendBlocks.get(0), mIv1);
        initData(recommendBlocks.get(1), mIv2);
    }

    /**
     * Called again on every bind, so each call replaces the image's click listener with one bound
     * to the new block.
     */
    private void initData(final ConfigBlock block, final RoundImageView imageView) {
        Glide.with(mActivity.get()).load(block.getBannerImageUrl())
                .error(R.mipmap.common_default_img_210_280).centerCrop().into(imageView);
        imageView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Uses the image's identity to choose the analytics event: P1_BN2 for the first
                // slot and P1_BN3 for the second, each with value "0".
                if (imageView == mIv1) {
                    PageRouter.trackPageWithValue(AnalyticsPageType.P1_BN2,"0");
                } else if (imageView == mIv2) {
                    PageRouter.trackPageWithValue(AnalyticsPageType.P1_BN3,"0");
                }
                SchemeRouter.openBlock(mActivity.get(), block);
            }
        });
    }
}
