/*
 * Binds each StationLineInfo to a row that shows the line name and up to two direction blocks.
 * Each block shows the next station, a coloured status text and an arrow chosen by which
 * directions the line has. Tapping anywhere on the row opens LineDetailActivity for the positive
 * line id when that direction exists, otherwise the negative one, along with the station id and
 * coordinates. The listener reads those fields only when the click happens, so setStationId and
 * the coordinate setters take effect for rows already bound.
 */
package com.fenvolin.busride.busline20.stationdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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

@Deprecated
public class StationDetailOldAdapter extends RecyclerView.Adapter<StationDetailOldAdapter.OldStationViewHolder> {

    public static final String INTERNAL_STATIONS_INFO = "internal_stations_info";
    public static final String TEXT_COLOR = "text_color";

    private WeakReference<Activity> mActivity;

    private List<StationLineInfo> mData;

    private String mStationId;

    /**
     * Both coordinates stay 0.0 unless their setters are called, and they are sent unchanged with
     * each click.
     */
    private double mStationLatitude;
    private double mStationLongitude;

    /**
     * Leaves the station id null until setStationId is called.
     */
    public StationDetailOldAdapter(Activity activity) {
        this(activity, null);
    }

    public StationDetailOldAdapter(Activity activity, String stationId) {
        mActivity = new WeakReference<>(activity);
        mData = new ArrayList<>();
        mStationId = stationId;
    }

    public void setStationId(String stationId) {
        mStationId = stationId;
    }

    public void setmStationLatitude(double mStationLatitude) {
        this.mStationLatitude = mStationLatitude;
    }

    public void setmStationLongitude(double mStationLongitude) {
        this.mStationLongitude = mStationLongitude;
    }

    @Override
    public OldStationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_line_detail_old, viewGroup, false);
        return new OldStationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OldStationViewHolder viewHolder, int position) {
        final StationLineInfo lineInfo = mData.get(position);
        // get() returns null once the activity has been collected, so binding needs the activity
        // still alive.
        Context appContext = mActivity.get().getApplicationContext();

        viewHolder.tvLineName.setText(lineInfo.getLineName());

        //方向
        if (lineInfo.hasPositiveDir()) {
            // Setting VISIBLE explicitly undoes a GONE that a recycled holder may carry from a row
            // lacking this direction.
            viewHolder.llPositive.setVisibility(View.VISIBLE);
            viewHolder.tvPositiveNext.setText(appContext.getString(R.string.line_station_to, lineInfo.getPositiveNextStationName()));
            // The status text and colour come from the map keyed by the constants above;
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse.
            Map<String, String> map = lineInfo.getInternalStationsParams(lineInfo.getPositiveStopsFromCurrentStation());
            viewHolder.tvPositiveInternal.setText(map.get(INTERNAL_STATIONS_INFO));
            viewHolder.tvPositiveInternal.setTextColor(Color.parseColor(map.get(TEXT_COLOR)));
            // When both directions are present the positive block shows bus_arrow_both; on its own
            // it shows bus_arrow_up.
            if (lineInfo.hasNegativeDir()) {
                viewHolder.ivPositiveArrow.setImageResource(R.drawable.bus_arrow_both);
            } else {
                viewHolder.ivPositiveArrow.setImageResource(R.drawable.bus_arrow_up);
            }
        } else {
            viewHolder.llPositive.setVisibility(View.GONE);
        }

        //反方向
        if (lineInfo.hasNegativeDir()) {
            viewHolder.llNegative.setVisibility(View.VISIBLE);
            viewHolder.tvNegativeNext.setText(appContext.getString(R.string.line_station_to, lineInfo.getNegativeNextStationName()));
            Map<String, String> map = lineInfo.getInternalStationsParams(lineInfo.getNegativeStopsFromCurrentStation());
            viewHolder.tvNegativeInternal.setText(map.get(INTERNAL_STATIONS_INFO));
            viewHolder.tvNegativeInternal.setTextColor(Color.parseColor(map.get(TEXT_COLOR)));
            // Beside a positive block the negative block shows bus_arrow_down, but when it is the
            // only direction it shows bus_arrow_up, like a lone positive block.
            if (lineInfo.hasPositiveDir()) {
                viewHolder.ivNegativeArrow.setImageResource(R.drawable.bus_arrow_down);
            } else {
                viewHolder.ivNegativeArrow.setImageResource(R.drawable.bus_arrow_up);
            }
        } else {
            viewHolder.llNegative.setVisibility(View.GONE);
        }

        // One listener covers the whole row and is attached again on each bind to capture this
        // lineInfo; a row with both directions always opens the positive line id.
        viewHolder.llRoot.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                Intent intent = new Intent(mActivity.get(), LineDetailActivity.class);
                intent.putExtra("line_id", lineInfo.hasPositiveDir() ? lineInfo.getPositiveLineId() : lineInfo.getNegativeLineId());
                intent.putExtra("line_name", lineInfo.getLineName());
                intent.putExtra("station_id", mStationId);
                intent.putExtra("station_latitude", mStationLatitude);
                intent.putExtra("station_longitude", mStationLongitude);
                mActivity.get().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return (mData == null || mData.isEmpty()) ? 0 : mData.size();
    }

    /**
     * Copies the entries into the adapter's own list and treats null as empty; the caller must
     * notify afterwards, as StationDetailOldActivity does.
     */
    public void setData(List<StationLineInfo> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    /**
     * Caches the row views found in recycler_item_line_detail_old, whose ids differ from those
     * StationViewHolder uses.
     */
    class OldStationViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;

        TextView tvLineName;

        TextView tvPositiveNext;
        TextView tvPositiveInternal;
        ImageView ivPositiveArrow;

        TextView tvNegativeNext;
        TextView tvNegativeInternal;
        ImageView ivNegativeArrow;

        LinearLayout llPositive;
        LinearLayout llNegative;

        public OldStationViewHolder(View itemView) {
            super(itemView);
            llRoot = itemView.findViewById(R.id.ll_line_root);
            tvLineName = itemView.findViewById(R.id.tv_line_name);
            tvPositiveNext = itemView.findViewById(R.id.tv_line_positive_dir_next);
            tvPositiveInternal = itemView.findViewById(R.id.tv_line_positive_dir_internal);
            ivPositiveArrow = itemView.findViewById(R.id.iv_line_positive_arrow);

            tvNegativeNext = itemView.findViewById(R.id.tv_line_negative_dir_next);
            tvNegativeInternal = itemView.findViewById(R.id.tv_line_negative_dir_internal);
            ivNegativeArrow = itemView.findViewById(R.id.iv_line_negative_arrow);

            llPositive = itemView.findViewById(R.id.ll_line_positive_dir);
            llNegative = itemView.findViewById(R.id.ll_line_negative_dir);
        }
    }
}
