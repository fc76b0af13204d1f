/*
 * Shows recommended ConfigBlock banners as rounded images. A click appends a device-based vuid
 * query parameter to the block's detail URL, opens that URL in YdH5Activity, and logs an analytics
 * event chosen by the item's position. addYdLocalParams writes the new URL back into the
 * ConfigBlock, so the list item itself changes and later clicks see the tagged URL. setData
 * replaces the list without notifying the adapter.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.yd.common.h5.YdH5Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitRecommendAdapter extends RecyclerView.Adapter<BenefitRecommendAdapter.RecommendViewHolder> {

    private WeakReference<Activity> mActivity;
    private List<ConfigBlock> mData;

    public BenefitRecommendAdapter(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(1107493010, viewGroup, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecommendViewHolder recommendViewHolder, final int position) {
        final ConfigBlock data = mData.get(position);
        Glide.with(mActivity.get()).load(data.getBannerImageUrl()).error(1107427484).centerCrop().into(recommendViewHolder.roundImage);
        recommendViewHolder.roundImage.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Must run before launch, because the launch reads getDetailUrl again and so picks
                // up the tagged URL.
                addYdLocalParams(data);
                YdH5Activity.launch(mActivity.get(), data.getDetailUrl());
                addAnalytics(position);

            }
        });

    }

    private void addYdLocalParams(ConfigBlock data) {
        String detailUrl = data.getDetailUrl();
        String vuidParam = "vuid=p1_" + DeviceParams.getUId();
        // Only a match at the very end counts: "h/p?vuid=p1_u1" is left as is on a repeat click,
        // but a URL where the parameter sits earlier in the query gets it appended again.
        if (detailUrl.endsWith("?" + vuidParam) || detailUrl.endsWith("&" + vuidParam)) {
            return;
        }
        String reportedUrl;
        // Uses & when the URL already has a query, otherwise ?: "a/b" becomes "a/b?vuid=p1_<uid>"
        // and "a/b?x=1" becomes "a/b?x=1&vuid=p1_<uid>".
        if (detailUrl.contains("?")) {
            reportedUrl = detailUrl + "&" + "vuid=p1_" + DeviceParams.getUId();
        } else {
            reportedUrl = detailUrl + "?" + "vuid=p1_" + DeviceParams.getUId();
        }
        Log.d("YdUrl", reportedUrl);
        data.setDetailUrl(reportedUrl);
    }

    private void addAnalytics(int position) {
        // Only positions 0 to 3 are tracked, as P3_BN2 to P3_BN5; any later position logs nothing.
        switch (position) {
            case 0:
                PageRouter.trackPageWithValue(AnalyticsPageType.P3_BN2, "0");
                break;
            case 1:
                PageRouter.trackPageWithValue(AnalyticsPageType.P3_BN3, "0");
                break;
            case 2:
                PageRouter.trackPageWithValue(AnalyticsPageType.P3_BN4, "0");
                break;
            case 3:
                PageRouter.trackPageWithValue(AnalyticsPageType.P3_BN5, "0");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    public void setData(List<ConfigBlock> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        RoundImageView roundImage;

        RecommendViewHolder(View itemView) {
            super(itemView);
            roundImage = (RoundImageView) itemView.findViewById(1108214358);
            // Center-crop and a 6 dp corner radius, converted to pixels, are set once when the
            // holder is built.
            roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            roundImage.setRoundSize(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 6));
        }

    }
}
