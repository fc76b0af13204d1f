/*
 * Builds a mixed benefits list in one RecyclerView, where each BenefitItemData reports an integer
 * item type that selects both a layout and a view holder. getItemViewType returns that type,
 * onCreateViewHolder maps it to a layout and holder class, and onBindViewHolder switches on the
 * same type to cast holder and data to matching classes. The two switches must stay in step, and
 * each data subclass must report the type its holder expects, or the casts throw
 * ClassCastException. setData keeps the caller's list, and updateYdBanner changes the first
 * type-11 item and refreshes only that row.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.model.benefitrv.BenefitHotEventItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitLabelWithMoreData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitRecommendItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitSpecialCardItemData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitXiaomaHotData;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitYdBannerData;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitHotEventViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitLabelViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitLabelWithMoreViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitRecommendViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitSimpleViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitSpecialCardViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitXiaomaHotViewHolder;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitYdBannerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitRvAdapter extends RecyclerView.Adapter {

    /**
     * Held weakly; holders that need the activity receive mActivity.get() when they are created.
     */
    private WeakReference<Activity> mActivity;
    private List<BenefitItemData> mData;

    public BenefitRvAdapter(Activity activity) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        // Each case pairs a type number with a layout and a holder class; types 4 and 9 share a
        // layout and holder, while 6 and 7 use different layouts with the same plain holder.
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context).inflate(1107493024, viewGroup, false);
                viewHolder = new BenefitLabelViewHolder(view);
                break;
            case 11:
                view = LayoutInflater.from(context).inflate(1107493028, viewGroup, false);
                viewHolder = new BenefitYdBannerViewHolder(mActivity.get(), view);
                break;
            case 10:
                view = LayoutInflater.from(context).inflate(1107493026, viewGroup, false);
                viewHolder = new BenefitXiaomaHotViewHolder(mActivity.get(), view);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(1107493025, viewGroup, false);
                viewHolder = new BenefitRecommendViewHolder(view, mActivity.get());
                break;
            case 4:
            case 9:
                view = LayoutInflater.from(context).inflate(1107493023, viewGroup, false);
                viewHolder = new BenefitLabelWithMoreViewHolder(view, mActivity.get());
                break;
            case 5:
                view = LayoutInflater.from(context).inflate(1107493022, viewGroup, false);
                viewHolder=new BenefitHotEventViewHolder(view, mActivity.get());
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(1107493021, viewGroup, false);
                viewHolder = new BenefitSimpleViewHolder(view);
                break;
            case 8:
                view=LayoutInflater.from(context).inflate(1107493052, viewGroup,false);
                viewHolder=new BenefitSpecialCardViewHolder(view, mActivity.get());
                break;
            case 7:
                view = LayoutInflater.from(context).inflate(1107493029, viewGroup, false);
                viewHolder = new BenefitSimpleViewHolder(view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Switches on the data's own type, which equals the view type because getItemViewType
        // returns the same value for this position.
        BenefitItemData itemData = mData.get(position);
        switch (itemData.getItemType()) {
            case 2:
                ((BenefitLabelViewHolder) viewHolder).bindView((BenefitLabelItemData) itemData);
                break;
            case 11:
                ((BenefitYdBannerViewHolder) viewHolder).bindView((BenefitYdBannerData) itemData);
                break;
            case 10:
                ((BenefitXiaomaHotViewHolder) viewHolder).bindView((BenefitXiaomaHotData) itemData);
                break;
            case 3:
                ((BenefitRecommendViewHolder) viewHolder).bindView((BenefitRecommendItemData) itemData);
                break;
            case 5:
                ((BenefitHotEventViewHolder) viewHolder).bindView((BenefitHotEventItemData) itemData);
                break;
            case 4:
            case 9:
                ((BenefitLabelWithMoreViewHolder) viewHolder).bindView((BenefitLabelWithMoreData) itemData);
                break;
            case 8:
                ((BenefitSpecialCardViewHolder) viewHolder).bindView((BenefitSpecialCardItemData) itemData);
                break;
            // Types 6 and 7 have no case here, so their rows show only their static layout.
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null || mData.isEmpty() ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 when the list is null or empty; otherwise the item type of the data at that
        // position.
        return mData == null || mData.isEmpty() ? -1 : mData.get(position).getItemType();
    }

    public void setData(List<BenefitItemData> data) {
        // Keeps the caller's list itself, so later changes to it show up here; a null list is
        // allowed and counts as 0 items. No change event is sent.
        mData = data;
    }

    public void updateYdBanner(String bannerId) {
        int position = -1;
        // Linear scan that stops at the first type-11 item; if there are several, only that one is
        // updated.
        for (int i = 0; i < getItemCount(); i++) {
            if (11 == mData.get(i).getItemType()) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            ((BenefitYdBannerData) mData.get(position)).setId(bannerId);
            // Notifies just the changed row so the rest of the list is not rebound.
            notifyItemChanged(position);
        }
    }
}
