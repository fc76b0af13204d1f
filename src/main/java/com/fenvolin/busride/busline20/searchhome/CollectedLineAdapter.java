/*
 * A RecyclerView adapter that shows the user's saved bus lines. Each row shows the line, its end
 * station, the saved station, a reminder icon and a live stop-count text. Row data in mData and
 * the stop counts in mDistances are separate lists that match up only by index. The fragment fills
 * them through addLines and later updateDistances. Tapping a row opens the line detail screen.
 * Tapping the icon passes the row back through OnRemindClickListener.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.response.FavoriteLinesRealTimeData;

import java.util.ArrayList;
import java.util.List;

public class CollectedLineAdapter extends RecyclerView.Adapter {
    
    /**
     * The only view type this adapter creates.
     */
    private static final int TYPE_LINE            = 0;
    private              List<Object> mData;
    /**
     * Holds stop-count codes in the same order as mData, one per row, in the encoding that
     * getDistanceDesc turns into text.
     */
    private              List<Integer> mDistances;
    private OnRemindClickListener onRemindClickListener;
    
    CollectedLineAdapter(List<Object> data) {
        this.mData = data;
        // Prefilled with ten -3 codes, so the first rows bound before any real-time response show
        // the no-data text.
        mDistances = new ArrayList<>(10);
        for (int i = 0; i < 10; i++) {
            mDistances.add(-3);
        }
    }
    
    @Override
    public int getItemViewType(int position) {
        
        Object temp = mData.get(position);
        
        if (temp instanceof CollectedLine) {
            
        }
        // Every position maps to TYPE_LINE whatever the item is, so onCreateViewHolder always
        // builds a LineViewHolder.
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
                        .inflate(R.layout.busline_item_collected_line, parent, false));
                break;
        }
        return holder;
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        
        if (holder instanceof LineViewHolder) {
            LineViewHolder lineViewHolder = (LineViewHolder) holder;
            // The cast requires every item in mData to be a CollectedLine.
            CollectedLine line = (CollectedLine) mData.get(position);
            lineViewHolder.tvCollectedLineName.setText(line.lineName);
            lineViewHolder.tvEndStation.setText(line.endBusStation);
            lineViewHolder.tvCollectedStation.setText(line.collectionStation);
            // mDistances can be shorter than mData, for example when the response has fewer
            // entries than there are rows. Rows past its end show the no-data text.
            if (position < mDistances.size()) {
                lineViewHolder.tvDistance
                        .setText(getDistanceDesc(mDistances.get(position)));
            } else {
                lineViewHolder.tvDistance.setText(getDistanceDesc(-3));
            }
            
            // A remind value of 1 shows the "on" icon, and any other value shows "off". The
            // fragment stores 1 for on and 2 for off.
            lineViewHolder.ivRemind
                    .setImageResource(line.remind == 1 ? R.drawable.busline_remind_on : R.drawable.busline_remind_off);
            // The lambda keeps this row's line, so the tap opens the detail screen for the item
            // that was bound last, even after the holder is reused.
            lineViewHolder.llContainer.setOnClickListener((v) -> {
                Intent intent = new Intent(v.getContext(), LineDetailActivity.class);
                intent.putExtra("line_name", line.lineName);
                intent.putExtra("line_id", line.lineId);
                intent.putExtra("station_id", line.collectionStationId);
                // Coordinates are sent only when the stored text is non-empty. Non-numeric text
                // makes parseDouble throw NumberFormatException.
                if (!TextUtils.isEmpty(line.latitudeInfo)) {
                    intent.putExtra("station_latitude", Double.parseDouble(line.latitudeInfo));
                }
                if (!TextUtils.isEmpty(line.longitudeInfo)) {
                    intent.putExtra("station_longitude", Double.parseDouble(line.longitudeInfo));
                }
                v.getContext().startActivity(intent);
            });
            lineViewHolder.ivRemind.setOnClickListener((v) -> {
                // position is the value at bind time. onRemindClickListener must be set before any
                // icon is tapped.
                onRemindClickListener.onRemindClick(line, position);
            });
        }
    }
    
    @Override
    public int getItemCount() {
        return mData.size();
    }
    
    // -1:即将到站  -2:暂未发车  0:已到站 >0:距离n站 -3:暂无数据
    private String getDistanceDesc(int distance) {
        
        String desc;
        switch (distance) {
            case -1:
                desc = "即将到站";
                break;
            case -2:
                desc = "暂未发车";
                break;
            case -3:
                desc = "暂无数据";
                break;
            case 0:
                desc = "已到站";
                break;
            default:
                desc = distance + "站";
        }
        return desc;
    }
    
    /**
     * Row holder whose view fields are filled by the generated binding when ButterKnife.bind runs
     * in the constructor.
     */
    static class LineViewHolder extends RecyclerView.ViewHolder {
        
        @BindView(R.id.tv_collected_line_name)
        TextView tvCollectedLineName;
        @BindView(R.id.tv_end_station)
        TextView tvEndStation;
        @BindView(R.id.iv_remind)
        ImageView ivRemind;
        @BindView(R.id.tv_collected_station)
        TextView  tvCollectedStation;
        @BindView(R.id.tv_distance)
        TextView  tvDistance;
        @BindView(R.id.ll_container)
        LinearLayout llContainer;
        
        LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    
    /**
     * Replaces all rows but leaves mDistances as it is, so old counts still show by index until
     * updateDistances runs.
     */
    void addLines(List<CollectedLine> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }
    
    /**
     * Rebuilds the counts in the order of the response. If 2 entries arrive for 3 rows, rows 0 and
     * 1 get their counts and row 2 shows no-data.
     */
    void updateDistances(List<FavoriteLinesRealTimeData> data) {
        mDistances.clear();
        for (int i = 0; i < data.size(); i++) {
            mDistances.add(data.get(i).getStopsFromCurrentStation());
        }
        notifyDataSetChanged();
    }
    
    void setOnRemindClickListener(OnRemindClickListener onRemindClickListener) {
        this.onRemindClickListener = onRemindClickListener;
    }
    
    /**
     * Callback for the reminder icon. It receives the bound line and its position.
     */
    public interface OnRemindClickListener {
        
        void onRemindClick(CollectedLine line, int position);
        
    }
}
