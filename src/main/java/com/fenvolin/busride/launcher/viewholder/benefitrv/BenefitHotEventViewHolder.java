/*
 * Shows a nested vertical list of hot events inside one row of the benefit list. The constructor
 * builds the inner RecyclerView and its adapter once. bindView then hands the item's hot events to
 * that adapter and refreshes it, skipping the work when the same data object is bound again.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.adpter.BenefitHotEventAdapter;
import com.fenvolin.busride.launcher.model.benefitrv.BenefitHotEventItemData;

import java.lang.ref.WeakReference;

public class BenefitHotEventViewHolder extends RecyclerView.ViewHolder {

    private WeakReference<Activity> mActivity;
    private BenefitHotEventAdapter mAdapter;
    private BenefitHotEventItemData mData;

    public BenefitHotEventViewHolder(View itemView, Activity activity) {
        super(itemView);
        mActivity = new WeakReference<Activity>(activity);
        initView();
    }

    private void initView() {
        RecyclerView rvHotEvent = (RecyclerView) itemView.findViewById(R.id.rv_hot_event);
        rvHotEvent.setLayoutManager(new LinearLayoutManager(mActivity.get()));
        rvHotEvent.setHasFixedSize(true);
        mAdapter = new BenefitHotEventAdapter(mActivity.get());
        rvHotEvent.setAdapter(mAdapter);
    }

    public void bindView(BenefitHotEventItemData data) {
        // The check is by reference: rebinding the same object does nothing, even if its list has
        // changed since, while an equal but new object triggers a full refresh.
        if (mData != null && mData == data) {
            return;
        }
        mAdapter.setData(data.getHotEvents());
        mAdapter.notifyDataSetChanged();
        mData = data;
    }
}
