/*
 * A RecyclerView adapter that shows search-history lines, optionally followed by a clear-history
 * row. mData mixes HistoryLine items with a String marker, and the view type is picked from each
 * item's runtime class. Callers fill it with addLines and then addClearHistory. Neither method
 * notifies the adapter, so the caller has to trigger the refresh. Tapping a line opens its detail
 * screen, and tapping the clear row calls OnClearClickListener.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.searchlist.SearchHistoryAdapter;

import java.util.List;

/**
 * desc:历史搜索
 */
public class HistoryLineAdapter extends RecyclerView.Adapter {
    
    private static final int    TYPE_LINE                 = 0; // 普通item
    private static final int    TYPE_CLEAR_HISTORY_LABEL  = 1; // 清空历史搜索的提示
    /**
     * Only the fact that it is a String matters for the view type. The text itself is never read.
     */
    private static final String CLEAR_HISTORY_LABEL       = "clear_history"; // 清空历史搜索的提示标记
    private              List<Object> mData;
    private              SearchHistoryAdapter.OnClearClickListener mOnClearClickListener;
    
    HistoryLineAdapter(List<Object> data) {
        this.mData = data;
    }
    
    @Override
    public int getItemViewType(int position) {
        Object temp = mData.get(position);
        
        if (temp instanceof HistoryLine) {
            return TYPE_LINE;
        } else if (temp instanceof String) {
            return TYPE_CLEAR_HISTORY_LABEL;
        }
        // Items that are neither HistoryLine nor String also map to TYPE_LINE. Binding then casts
        // them to HistoryLine, so only those two types may be added.
        return TYPE_LINE;
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        Context context = parent.getContext();
        switch (viewType) {
            case TYPE_LINE:
                holder = new LineViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.busline_item_searched_line, parent, false));
                break;
            case TYPE_CLEAR_HISTORY_LABEL:
                holder = new ClearLabelViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.busline_item_search_clear, parent, false));
                break;
        }
        
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        
        if (holder instanceof LineViewHolder) {
            LineViewHolder lineViewHolder = (LineViewHolder) holder;
            HistoryLine entity = (HistoryLine) mData.get(position);
            lineViewHolder.tvLineName.setText(entity.lineName);
            // For example, start "06:00", end "22:00" and price "2" give "运行时间 06:00-22:00 · 票价2".
            // Using %s accepts any field type.
            lineViewHolder.tvTimeAndPrice
                    .setText(String
                            .format("运行时间 %s-%s · 票价%s", entity.startTime, entity.endTime, entity.price));
            lineViewHolder.tvStartEndStation
                    .setText(String.format("%s-%s", entity.startStation, entity.endStation));
            lineViewHolder.llContainer.setOnClickListener((v) -> {
                // Only the line name and id are passed. Unlike saved lines, history rows send no
                // station or coordinates.
                Intent intent = new Intent(v.getContext(), LineDetailActivity.class);
                intent.putExtra("line_name", entity.lineName);
                intent.putExtra("line_id", entity.lineId);
                v.getContext().startActivity(intent);
            });
        } else if (holder instanceof ClearLabelViewHolder) {
            
            ClearLabelViewHolder clearLabelViewHolder = (ClearLabelViewHolder) holder;
            
            clearLabelViewHolder.llClear.setOnClickListener((v) -> {
                // mOnClearClickListener must be set before the clear row can be tapped.
                mOnClearClickListener.onClearClick();
            });
            
        }
    }
    
    @Override
    public int getItemCount() {
        return mData.size();
    }
    
    static class LineViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tv_line_name)
        TextView     tvLineName;
        @BindView(R.id.tv_time_and_price)
        TextView     tvTimeAndPrice;
        @BindView(R.id.tv_start_end_station)
        TextView     tvStartEndStation;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        
        LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    static class ClearLabelViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.ll_clear_history)
        LinearLayout llClear;
        
        ClearLabelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Replaces everything, including any clear row, so addClearHistory must be called again
     * afterwards if it should stay.
     */
    void addLines(List<HistoryLine> data) {
        mData.clear();
        mData.addAll(data);
    }
    
    /**
     * Appends one marker at the end. Calling it twice shows two clear rows.
     */
    void addClearHistory() {
        mData.add(CLEAR_HISTORY_LABEL);
    }
    
    void setOnClearClickListener(SearchHistoryAdapter.OnClearClickListener onClearClickListener) {
        this.mOnClearClickListener = onClearClickListener;
    }
}
