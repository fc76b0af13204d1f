/*
 * Shows the start and end addresses of past trip searches in a list that can be folded to a short
 * head. The visible count comes from getItemCount, which checks isExpand; toggleExpand and clear
 * call notifyDataSetChanged so the list redraws.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;

import java.util.List;

public class PlanHistoryAdapter extends RecyclerView.Adapter<PlanHistoryAdapter.HistoryViewHolder> {
    private List<TransferHistoryEntity> data = null;
    private OnHistoryItemClickListener itemClickListener;
    /**
     * Rows shown while folded; the one-argument constructor uses 3.
     */
    private int shortCount = 3;
    /**
     * Public and writable, so code that sets it directly must call notifyDataSetChanged itself, as
     * toggleExpand does.
     */
    public boolean isExpand = false;

    public void setItemClickListener(OnHistoryItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PlanHistoryAdapter(List<TransferHistoryEntity> data) {
        this(data, 3);
    }

    public PlanHistoryAdapter(List<TransferHistoryEntity> data, int shortCount) {
        this.data = data;
        this.shortCount = shortCount;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(TrafficPlanResources.layout.plan_history_item, parent, false);
        return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, final int position) {
        TransferHistoryEntity info = getItem(position);

        holder.startAddressView.setText(info.getStartPosition());
        holder.endAddressView.setText(info.getEndPosition());

        // The position is captured at bind time; the listener field is read only when the row is
        // clicked.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, position));
    }

    public TransferHistoryEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        int size = data.size();
        // The fold test uses a fixed 3, not shortCount: with shortCount 1, a 2-item list still
        // shows 2 rows while a 4-item list folds to 1; with shortCount 5 and 4 items, min keeps 4.
        if(!isExpand && size >= 3){
            return Math.min(shortCount, size);
        }
        return size;
    }

    public void clear() {
        // Empties the list given to the constructor, which is the caller's own list object.
        data.clear();
        notifyDataSetChanged();
    }

    public void toggleExpand(){
        isExpand = !isExpand;
        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView startAddressView;
        TextView endAddressView;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            startAddressView = itemView.findViewById(TrafficPlanResources.id.address_start);
            endAddressView = itemView.findViewById(TrafficPlanResources.id.address_end);
        }
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(View view, int position);
    }
}
