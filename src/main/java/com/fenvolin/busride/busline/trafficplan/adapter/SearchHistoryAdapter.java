/*
 * Lists saved places with a title and a snippet; each row reports either a row click or a go-here
 * click to one listener, with the row's position. Two flags shape every bind: simpleType hides the
 * go-here parts, and isPoiStatus picks the leading icon. Neither setter, nor setData, notifies the
 * RecyclerView, so the caller has to refresh the list for a change to show.
 */
package com.fenvolin.busride.busline.trafficplan.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;

import java.util.ArrayList;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {
    private ArrayList<PoiItem> data;
    private OnSearchHistoryClickListener itemClickListener;
    /**
     * When true, rows hide the go-here icon and label, and hide the bottom line while keeping its
     * space.
     */
    private boolean simpleType;
    private boolean isPoiStatus;

    public void setItemClickListener(OnSearchHistoryClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public SearchHistoryAdapter(ArrayList<PoiItem> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public SearchHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(TrafficPlanResources.layout.search_history_item, parent, false);
        return new SearchHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchHistoryViewHolder holder, final int position) {
        holder.goHereIconView.setVisibility(simpleType ? View.GONE : View.VISIBLE);
        holder.goHereView.setVisibility(simpleType ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE, so the row height stays the same in both modes.
        holder.bottomLineView.setVisibility(simpleType ? View.INVISIBLE : View.VISIBLE);
        PoiItem info = getItem(position);
        holder.titleView.setText(info.getTitle());
        holder.snippetView.setText(info.getSnippet());
        // One flag picks the same icon, place or history, for every row.
        holder.historyIconView.setImageResource(isPoiStatus ? TrafficPlanResources.drawable.icon_plan_place : TrafficPlanResources.drawable.icon_history);
        // Both handlers capture the bound position and read the listener only at click time.
        holder.itemView.setOnClickListener(view -> itemClickListener.onItemClick(view, position));
        // Only the icon gets the go-here handler; the label next to it gets no click handler here.
        holder.goHereIconView.setOnClickListener(view -> itemClickListener.onGoHereClick(view, position));
    }

    public void setSimpleType(boolean simpleType) {
        this.simpleType = simpleType;
    }

    public void setPoiStatus(boolean poiStatus) {
        isPoiStatus = poiStatus;
    }

    public boolean isPoiStatus() {
        return isPoiStatus;
    }

    public PoiItem getItem(int position) {
        return data.get(position);
    }

    public void setData(ArrayList<PoiItem> data) {
        this.data = data;
    }

    public void clear() {
        // Empties the caller's list in place and redraws.
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty here, but getItem and clear need a non-null list.
        return data == null ? 0 : data.size();
    }

    static class SearchHistoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView snippetView;
        ImageView historyIconView;
        TextView goHereView;
        ImageView goHereIconView;
        View bottomLineView;

        public SearchHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(TrafficPlanResources.id.simple_address);
            snippetView = itemView.findViewById(TrafficPlanResources.id.detail_address);
            historyIconView = itemView.findViewById(TrafficPlanResources.id.iv_history);
            goHereView = itemView.findViewById(TrafficPlanResources.id.tv_go_here);
            goHereIconView = itemView.findViewById(TrafficPlanResources.id.iv_go_here);
            bottomLineView = itemView.findViewById(TrafficPlanResources.id.bottom_line);
        }
    }

    public interface OnSearchHistoryClickListener {
        void onItemClick(View view, int position);

        void onGoHereClick(View view, int position);
    }
}
