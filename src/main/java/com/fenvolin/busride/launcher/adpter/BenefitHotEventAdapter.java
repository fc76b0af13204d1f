/*
 * Shows ConfigBlock banners as rounded images in a RecyclerView. Each bound image loads the
 * block's banner URL with Glide and, on click, opens the block through SchemeRouter and records an
 * analytics event whose page type depends on whether the host is MainActivity. The activity is
 * held weakly and read at inflate, bind and click time. setData replaces the list without
 * notifying, while addData appends and notifies only the inserted range.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.activity.MainActivity;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitHotEventAdapter extends RecyclerView.Adapter<BenefitHotEventAdapter.HotEventViewHolder> {

    /**
     * Weak reference, so the adapter does not keep the activity alive; each use calls get() at
     * that moment.
     */
    private WeakReference<Activity> mActivity;
    private List<ConfigBlock> mData;

    public BenefitHotEventAdapter(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
    }

    @Override
    public HotEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(1107493009, viewGroup, false);
        return new HotEventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HotEventViewHolder hotEventViewHolder, int position) {
        final ConfigBlock data = mData.get(position);
        // A fixed error drawable replaces a failed load, and centerCrop fills the rounded view.
        Glide.with(mActivity.get()).load(data.getBannerImageUrl()).error(1107427484).centerCrop().into(hotEventViewHolder.roundImage);
        hotEventViewHolder.roundImage.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                SchemeRouter.openBlock(mActivity.get(), data);
                // The same click is logged to different pages: P3_BN6 inside MainActivity, P6_BN1
                // anywhere else, both with the value "0".
                if(mActivity.get() instanceof MainActivity){
                    PageRouter.trackPageWithValue(AnalyticsPageType.P3_BN6, "0");
                }else{
                    PageRouter.trackPageWithValue(AnalyticsPageType.P6_BN1, "0");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    class HotEventViewHolder extends RecyclerView.ViewHolder {
        RoundImageView roundImage;

        HotEventViewHolder(View itemView) {
            super(itemView);
            roundImage = (RoundImageView) itemView.findViewById(1108214357);
            // The corner radius is 6 dp converted to pixels for the device density, and it is set
            // once per holder.
            roundImage.setRoundSize(DensityUtil.dp2px(mActivity.get().getApplicationContext(), 6));
        }

    }

    public void setData(List<ConfigBlock> data) {
        // Sends no change event, so the caller must notify the adapter after replacing the data.
        mData.clear();
        if (data != null) {
            this.mData.addAll(data);
        }
    }

    public void addData(List<ConfigBlock> data) {
        if (data == null) {
            return;
        }
        // Example: with 4 items present and 3 added, positions 4 to 6 are reported as inserted.
        int positionStart = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(positionStart, data.size());

    }
}
