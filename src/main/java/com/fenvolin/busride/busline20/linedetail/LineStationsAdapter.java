/*
 * Shows a bus line's stations as RecyclerView rows, one per LineDetailStation. Each bind works out
 * the row's look from the station's flags. The passed, nearest and remind flags set the line and
 * name colours, and the arrived and left counts show bus icons. The row's position picks the stop
 * marker and hides the end segments. updateStations replaces the contents of the list given at
 * construction, and taps on a row go to the listener set by setOnItemClickListener.
 */
package com.fenvolin.busride.busline20.linedetail;

import com.fenvolin.busride.busline20.R;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.busline20.model.response.LineDetailStation;

import java.lang.ref.WeakReference;
import java.util.List;

public class LineStationsAdapter extends RecyclerView.Adapter<LineStationsAdapter.StaitonViewHolder> {

    private static final int STATE_ARRIVING = 1;
    /**
     * Bus icon states; getBusRes maps STATE_LEAVED to the leave image and any other value to the
     * arrive image.
     */
    private static final int STATE_ARRIVED = 2;
    private static final int STATE_LEAVED = 3;

    /**
     * The caller's list itself, as passed to the constructor; updateStations clears and refills it
     * in place, so the caller sees those changes too.
     */
    private List<LineDetailStation> mData;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Only the two-argument constructor sets this reference. Rows are inflated from the parent
     * view's context, so they do not depend on it.
     */
    private WeakReference<Activity> mActivity;

    public LineStationsAdapter(List<LineDetailStation> data) {
        mData = data;
    }

    public LineStationsAdapter(List<LineDetailStation> data, Activity activity) {
        this(data);
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public StaitonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_line_station, parent, false);
        return new StaitonViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StaitonViewHolder holder, final int position) {
        LineDetailStation station = mData.get(position);

        // isFirst and isLast come from the position alone, so a one-station list is both first and
        // last.
        boolean isFirst = position == 0;
        boolean isLast = position == getItemCount() - 1;

        // The listener captures the position of this bind and is replaced on every rebind; with no
        // listener set, taps do nothing.
        holder.llStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            }
        });

        holder.tvStationName.setText(station.getStationName());

        int leaved = station.getLeavedBusNum();
        int arrived = station.getArrivedBusNum();
        boolean isLeaved = station.isPassed();
        boolean isNearest = station.isNearest();

        // The count text appears only for two or more buses, and one bus shows just the icon.
        // Example: leaved 3 shows the icon with "3", leaved 1 shows the icon only, and 0 hides
        // both while INVISIBLE keeps their space.
        if (leaved > 0) {
            holder.ivLeaveBus.setVisibility(View.VISIBLE);
            holder.tvLeaveBusCount.setText(leaved + "");
            holder.tvLeaveBusCount.setVisibility(leaved > 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.ivLeaveBus.setVisibility(View.INVISIBLE);
            holder.tvLeaveBusCount.setVisibility(View.INVISIBLE);
        }

        if (arrived > 0) {
            holder.ivArrveBus.setVisibility(View.VISIBLE);
            holder.tvArrveBusCount.setText(arrived + "");
            holder.tvArrveBusCount.setVisibility(arrived > 1 ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.ivArrveBus.setVisibility(View.INVISIBLE);
            holder.tvArrveBusCount.setVisibility(View.INVISIBLE);
        }

        int leftLineColor;
        int rightLineColor;

         int stationNameColor;
        int leaveBusState;
        int arriveBusState;
        // Nearest wins over passed. The nearest station draws a blue segment before it and a grey
        // one after, with the arrive image for arrivals and the leave image for departures.
        // Otherwise a passed station is all grey with leave images, and a station not yet passed
        // is all blue with arrive images.
        if (isNearest) {
            arriveBusState = STATE_ARRIVED;
            leaveBusState = STATE_LEAVED;
            leftLineColor = Color.parseColor("#15AFF7");
            rightLineColor = Color.parseColor("#C9CFDB");
            // Remind changes only the name colour, and only at the nearest station.
            if (station.isRemind()) {
                stationNameColor = Color.parseColor("#FE6D12");
            } else {
                stationNameColor = Color.parseColor("#2D3D52");
            }
        } else {
            if (isLeaved) {
                leftLineColor = Color.parseColor("#C9CFDB");
                rightLineColor = Color.parseColor("#C9CFDB");
                stationNameColor = Color.parseColor("#A0A8BA");
                arriveBusState = STATE_LEAVED;
                leaveBusState = STATE_LEAVED;
            } else {
                leftLineColor = Color.parseColor("#15AFF7");
                rightLineColor = Color.parseColor("#15AFF7");
                stationNameColor = Color.parseColor("#495776");
                arriveBusState = STATE_ARRIVED;
                leaveBusState = STATE_ARRIVED;

            }
        }

        holder.tvStationName.setTextColor(stationNameColor);
        // Bold follows isNearest and is set both ways, so a recycled row drops bold left over from
        // its previous station.
        holder.tvStationName.getPaint().setFakeBoldText(isNearest);
        holder.ivArrveBus.setImageResource(getBusRes(arriveBusState));
        holder.ivLeaveBus.setImageResource(getBusRes(leaveBusState));

        holder.vLeftLine.setBackgroundColor(leftLineColor);
        holder.vRightLine.setBackgroundColor(rightLineColor);

        // The first row hides its left segment but keeps its width, while the last row drops its
        // right segment with GONE.
        holder.vLeftLine.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
        holder.vRightLine.setVisibility(isLast ? View.GONE : View.VISIBLE);

        // Runs after the count logic above, so on the last row the leave icon and count are GONE
        // whatever leaved is.
        if (isLast) {
            holder.ivLeaveBus.setVisibility(View.GONE);
            holder.tvLeaveBusCount.setVisibility(View.GONE);
        }

        // Position beats state: a first or last station gets its end marker even when it is
        // nearest or has remind set. Only middle rows show the nearest or nearest-with-remind
        // marker.
        int dres;
        if (isFirst) {
            dres = R.drawable.shape_line_stop_first;
        } else if (isLast) {
            dres = R.drawable.shape_line_stop_last;
        } else {
            if (isNearest) {
                dres = station.isRemind() ? R.drawable.shape_line_nearst_remind : R.drawable.shape_line_nearest;
            } else {
                dres = R.drawable.shape_line_stop_circle;
            }
        }

        // Uses isRealyNearest, a separate flag from the isNearest that drives the colours and
        // markers above.
        holder.ivTagNearest.setVisibility(station.isRealyNearest() ? View.VISIBLE : View.GONE);

        holder.ivStation.setImageResource(dres);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class StaitonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_arrve_bus) ImageView ivArrveBus;
        @BindView(R.id.tv_arrve_bus_count) TextView tvArrveBusCount;
        @BindView(R.id.iv_leave_bus) ImageView ivLeaveBus;
        @BindView(R.id.tv_leave_bus_count) TextView tvLeaveBusCount;
        @BindView(R.id.v_left_line) View vLeftLine;
        @BindView(R.id.v_right_line) View vRightLine;
        @BindView(R.id.ll_station) LinearLayout llStation;
        @BindView(R.id.iv_station) ImageView ivStation;
        @BindView(R.id.tv_station_name) TextView tvStationName;
        @BindView(R.id.iv_tag_collected) ImageView ivTagColleted;
        @BindView(R.id.iv_tag_nearest) ImageView ivTagNearest;

        StaitonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Empties mData, copies in the new stations, then redraws every row; data must be non-null or
     * addAll throws.
     */
    public void updateStations(List<LineDetailStation> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Example: STATE_ARRIVED gives bus_arrive, STATE_LEAVED gives bus_leave, and any other value
     * keeps the bus_arrive default.
     */
    private int getBusRes(int state) {
        int busImg = R.drawable.bus_arrive;
        switch (state) {
            case STATE_ARRIVED:
                busImg = R.drawable.bus_arrive;
                break;
            case STATE_LEAVED:
                busImg = R.drawable.bus_leave;
                break;
            default:
                break;
        }
        return busImg;
    }

    /**
     * position is the adapter position from the bind that set the row's listener.
     */
    public interface OnItemClickListener  {
        void onItemClick(View view, int position);
    }
}
