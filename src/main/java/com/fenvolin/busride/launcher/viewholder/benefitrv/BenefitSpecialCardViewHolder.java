/*
 * Shows a single banner image for a special-card row in the benefit list. bindView loads the
 * configured banner image with Glide and sets a click listener that hands the item's config to
 * SchemeRouter.openBlock for navigation.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitSpecialCardItemData;

import java.lang.ref.WeakReference;

public class BenefitSpecialCardViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Activity> mActivity;
    private ImageView mIv;

    public BenefitSpecialCardViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = new WeakReference<Activity>(activity);
        mIv = (ImageView) itemView.findViewById(R.id.iv);
    }

    public void bindView(final BenefitSpecialCardItemData data) {
        // getConfig() may be null here, which loads no URL; the same loading icon serves as
        // placeholder and error image.
        Glide.with(mActivity.get()).load(data.getConfig() != null ? data.getConfig().getBannerImageUrl() : null)
                .placeholder(R.drawable.icon_loading)
                .error(R.drawable.icon_loading)
                .into(mIv);
        // The listener is replaced on each bind and captures the current item. The config is
        // checked again at click time, so a row without config shows the loading icon and ignores
        // taps.
        mIv.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (data.getConfig() != null) {
                    SchemeRouter.openBlock(mActivity.get(), data.getConfig());
                }
            }
        });
    }
}
