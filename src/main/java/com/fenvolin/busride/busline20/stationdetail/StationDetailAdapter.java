/*
 * Binds each StationLineInfo to a row that shows the line name and up to two direction blocks.
 * Each block has its end station, a status text coloured from the line's own parameters and an
 * animated signal icon. The activity is held through a weak reference and is used for strings and
 * to start LineDetailActivity when a direction block is tapped. That launch carries the
 * direction's line id and the station id given at construction. setData replaces the list without
 * notifying, so the caller must refresh the view afterwards, and signal animations started on bind
 * are stopped in onViewRecycled.
 */
package com.fenvolin.busride.busline20.stationdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.common.api.widget.MultiClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class StationDetailAdapter extends RecyclerView.Adapter<StationDetailAdapter.StationViewHolder> {

    /**
     * These are the keys read from the map that getInternalStationsParams returns: the status
     * text, a colour string for Color.parseColor, and a flag that shows the signal icon only when
     * it equals "1".
     */
    public static final String INTERNAL_STATIONS_INFO = "internal_stations_info";
    public static final String TEXT_COLOR = "text_color";
    public static final String SHOW_SIGNAL = "show_signal";

    private WeakReference<Activity> mActivity;

    private List<StationLineInfo> mData;

    private String mStationId;

    /**
     * The list starts empty and is never reassigned; setData only clears and refills it.
     */
    public StationDetailAdapter(Activity activity, String stationId) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
        mStationId = stationId;
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_line_detail, viewGroup, false);
        return new StationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StationViewHolder viewHolder, int position) {
        final StationLineInfo lineInfo = mData.get(position);
        // get() returns null once the activity has been collected, so binding depends on the
        // activity still being alive.
        Context appContext = mActivity.get().getApplicationContext();

        // After the name is set, both signal drawables are cast to AnimationDrawable and started
        // on every bind, even when the icon is hidden further down; onViewRecycled stops them.
        viewHolder.tvLineName.setText(lineInfo.getLineName());

        ((AnimationDrawable) Objects.requireNonNull(viewHolder.ivPositiveSignal).getDrawable()).start();
        ((AnimationDrawable) Objects.requireNonNull(viewHolder.ivNegativeSignal).getDrawable()).start();
        //方向
        if (lineInfo.hasPositiveDir()) {
            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from a row that lacked this direction.
            viewHolder.llPositive.setVisibility(View.VISIBLE);
            viewHolder.tvPositiveEnd.setText(appContext.getString(R.string.line_station_to, lineInfo.getPositiveEndStationName()));
            // This direction's stop code selects the status text, the colour and the signal flag.
            // A missing SHOW_SIGNAL entry hides the icon, and Color.parseColor throws
            // IllegalArgumentException on a value it cannot parse.
            Map<String, String> map = lineInfo.getInternalStationsParams(lineInfo.getPositiveStopsFromCurrentStation());
            viewHolder.tvPositiveInternal.setText(map.get(INTERNAL_STATIONS_INFO));
            viewHolder.tvPositiveInternal.setTextColor(Color.parseColor(map.get(TEXT_COLOR)));
            viewHolder.ivPositiveSignal.setVisibility(TextUtils.equals(map.get(SHOW_SIGNAL), "1") ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.llPositive.setVisibility(View.GONE);
        }

        //反方向
        if (lineInfo.hasNegativeDir()) {
            viewHolder.llNegative.setVisibility(View.VISIBLE);
            viewHolder.tvNegativeEnd.setText(appContext.getString(R.string.line_station_to, lineInfo.getNegativeEndStationName()));
            // This is the same mapping as the positive block, driven by the negative stop code.
            Map<String, String> map = lineInfo.getInternalStationsParams(lineInfo.getNegativeStopsFromCurrentStation());
            viewHolder.tvNegativeInternal.setText(map.get(INTERNAL_STATIONS_INFO));
            viewHolder.tvNegativeInternal.setTextColor(Color.parseColor(map.get(TEXT_COLOR)));
            viewHolder.ivNegativeSignal.setVisibility(TextUtils.equals(map.get(SHOW_SIGNAL), "1") ? View.VISIBLE : View.GONE);
        } else {
            viewHolder.llNegative.setVisibility(View.GONE);
        }
        // Listeners are attached again on each bind so they capture this row's lineInfo rather
        // than one from the holder's earlier use. The positive block opens the positive line id.
        viewHolder.llPositive.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mActivity.get(), LineDetailActivity.class);
                intent.putExtra("line_id", lineInfo.getPositiveLineId());
                intent.putExtra("line_name", lineInfo.getLineName());
                intent.putExtra("station_id", mStationId);
                mActivity.get().startActivity(intent);
            }
        });

        // The negative block opens the negative line id, with the same line name and station id.
        viewHolder.llNegative.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mActivity.get(), LineDetailActivity.class);
                intent.putExtra("line_id", lineInfo.getNegativeLineId());
                intent.putExtra("line_name", lineInfo.getLineName());
                intent.putExtra("station_id", mStationId);
                mActivity.get().startActivity(intent);
            }
        });

    }

    /**
     * Stops both animations started in onBindViewHolder so they are not left running while the
     * holder waits to be reused.
     */
    @Override
    public void onViewRecycled(StationViewHolder holder) {
        super.onViewRecycled(holder);

        ((AnimationDrawable) Objects.requireNonNull(holder.ivPositiveSignal).getDrawable()).stop();
        ((AnimationDrawable) Objects.requireNonNull(holder.ivNegativeSignal).getDrawable()).stop();
    }

    @Override
    public int getItemCount() {
        return (mData == null || mData.isEmpty()) ? 0 : mData.size();
    }

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * do not alter the rows; null simply empties it, and no notify is issued here.
     */
    public void setData(List<StationLineInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Caches the row's child views once per holder, so binding avoids repeated findViewById
     * lookups.
     */
    static class StationViewHolder extends RecyclerView.ViewHolder {

        TextView tvLineName;
        TextView tvPositiveEnd;
        ImageView ivPositiveSignal;
        TextView tvPositiveInternal;
        TextView tvNegativeEnd;
        ImageView ivNegativeSignal;
        TextView tvNegativeInternal;

        LinearLayout llPositive;
        LinearLayout llNegative;

        public StationViewHolder(View itemView) {
            super(itemView);
            tvLineName = itemView.findViewById(R.id.tv_line_name);
            tvPositiveEnd = itemView.findViewById(R.id.tv_positive_end_station);
            ivPositiveSignal = itemView.findViewById(R.id.iv_positive_signal);
            tvPositiveInternal = itemView.findViewById(R.id.tv_positive_internal);
            tvNegativeEnd = itemView.findViewById(R.id.tv_negative_end_station);
            ivNegativeSignal = itemView.findViewById(R.id.iv_negative_signal);
            tvNegativeInternal = itemView.findViewById(R.id.tv_negative_internal);
            llPositive = itemView.findViewById(R.id.ll_positive_line);
            llNegative = itemView.findViewById(R.id.ll_negative_line);
        }
    }

}
