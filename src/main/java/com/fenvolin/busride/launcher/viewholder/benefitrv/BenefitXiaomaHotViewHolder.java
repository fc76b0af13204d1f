/*
 * Shows a vertical nested list of hot items inside one benefit-list row. The constructor wires the
 * inner RecyclerView to its adapter once, and bindView hands the item's list to that adapter and
 * refreshes it.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitXiaomaHotAdapter;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitXiaomaHotData;

import java.lang.ref.WeakReference;

public class BenefitXiaomaHotViewHolder extends RecyclerView.ViewHolder {
    private WeakReference<Activity> mActivity;
    private BenefitXiaomaHotAdapter mAdapter;

    public BenefitXiaomaHotViewHolder(Activity activity, View itemView) {
        super(itemView);
        mActivity = new WeakReference<Activity>(activity);
        RecyclerView rvHot = (RecyclerView) itemView.findViewById(R.id.rv_xiaoma_hot);
        rvHot.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        mAdapter = new BenefitXiaomaHotAdapter(mActivity.get());
        rvHot.setAdapter(mAdapter);
    }

    /**
     * There is no same-object check here: every bind replaces the adapter's data and redraws the
     * whole inner list.
     */
    public void bindView(BenefitXiaomaHotData data) {
        mAdapter.setData(data.getData());
        mAdapter.notifyDataSetChanged();
    }
}
