/*
 * Displays benefit activity entries from a BenefitsActivityResponse in a RecyclerView, giving each
 * BenefitsViewHolder the host activity and leaving all view binding to its bindViewData.
 */
package com.fenvolin.busride.launcher.adpter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;
import com.fenvolin.busride.launcher.viewholder.benefitrv.BenefitsViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsViewHolder> {

    private List<BenefitsActivityResponse.ActivityListBean> mData;
    /**
     * Weak reference; the activity is read once per holder when it is created.
     */
    private WeakReference<Activity> mActivity;

    public BenefitsAdapter(Activity activity) {
        mData = new ArrayList<>();
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public BenefitsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(1107493011, viewGroup, false);
        return new BenefitsViewHolder(view, mActivity.get());
    }

    @Override
    public void onBindViewHolder(BenefitsViewHolder holder, int position) {
        // Reads the item by the position argument.
        holder.bindViewData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Clears first, so null or empty input leaves an empty list; no change event is sent, so
     * callers must notify afterwards.
     */
    public void setData(List<BenefitsActivityResponse.ActivityListBean> data) {
        mData.clear();
        if (data == null || data.isEmpty()) {
            return;
        }
        mData.addAll(data);
    }
}
