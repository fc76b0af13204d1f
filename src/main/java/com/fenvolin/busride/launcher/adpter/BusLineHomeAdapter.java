/*
 * Renders one row per bus line serving a station, showing the route name, its terminus and a live
 * status for the nearest bus. The list stays collapsed to three rows until setShowAll(true)
 * expands it and refreshes. onBindViewHolder picks a bus list and a stop count from the line data,
 * then updateTimeView routes them to one of four renderers (hasTimeData, arriveStation,
 * noDeparture, noTimeData). Each renderer shows one of three status panels and hides the others.
 * Every arrival clock time is computed from the single timestamp taken when the adapter was
 * constructed.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.api.StationLineInfoData;
import com.fenvolin.busride.busline.api.StationLineInfoData.BusTime;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusLineHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<StationLineInfoData> data;
    private String stationId;
    /**
     * When false, getItemCount caps the list at three rows; setShowAll changes it and triggers a
     * full refresh.
     */
    private boolean isShowAll = false;
    /**
     * Taken once in the constructor and never updated, so an ETA shown at bind time is counted
     * from when the adapter was created, not from when the row is drawn.
     */
    private long currentTimeMillis;

    public BusLineHomeAdapter(Context context, String stationId, List<StationLineInfoData> busLines) {
        super();
        mContext = context;
        data = busLines;
        this.stationId = stationId;
        currentTimeMillis = System.currentTimeMillis();
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            // Example: five lines while collapsed gives 3 rows, and 5 rows once isShowAll is true;
            // two lines gives 2 either way.
            if (data.size() > 3 && !isShowAll) {
                return 3;
            } else {
                return data.size();
            }
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BusLinesViewHolder holder = (BusLinesViewHolder) viewHolder;
        final StationLineInfoData stationLineInfoData = data.get(position);
        // The end-station text uses the positive direction whenever it exists and falls back to
        // the negative direction otherwise.
        holder.mBusNumber.setText(getLineDesc(stationLineInfoData.getLineName()));
        holder.mTvEndStation.setText(String.format("开往 %s", stationLineInfoData.hasPositiveDir() ? stationLineInfoData.getPositiveEndStationName() :
                stationLineInfoData.getNegativeEndStationName()));
        BusTime busTime = null;
        // The positive bus list takes priority, and a direction is used only when its list is
        // non-empty, because getLately calls Collections.min, which throws on an empty list. If
        // neither list has buses, busTime stays null.
        if (stationLineInfoData.getPositiveBusList() != null && stationLineInfoData.getPositiveBusList().size() > 0) {
            busTime = getLately(stationLineInfoData.getPositiveBusList());
        } else if (stationLineInfoData.getNegativeBusList() != null && stationLineInfoData.getNegativeBusList().size() > 0) {
            busTime = getLately(stationLineInfoData.getNegativeBusList());
        }
        // The stop count is chosen independently of the bus list, checking the negative direction
        // first. A null count in both directions skips updateTimeView and shows the no-info text.
        if (stationLineInfoData.getNegativeStopsFromCurrentStation() != null) {
            updateTimeView(holder, busTime, stationLineInfoData.getNegativeStopsFromCurrentStation());
        } else if (stationLineInfoData.getPositiveStopsFromCurrentStation() != null) {
            updateTimeView(holder, busTime, stationLineInfoData.getPositiveStopsFromCurrentStation());
        } else {
            noTimeData(holder);
        }
        holder.itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                PageRouter.trackEvent("HomePage_Real-timebus_LineDetails");
                // The line id follows the same positive-first rule as the end-station text, so the
                // detail page opens the direction the row describes.
                PageRouter.openLineDetailWithStation(stationLineInfoData.getLineName(), stationLineInfoData.hasPositiveDir() ? stationLineInfoData
                        .getPositiveLineId() : stationLineInfoData.getNegativeLineId(), stationId, "0", "0");
            }
        });

    }

    /**
     * Adds the route suffix only when it is missing. For example, "12" becomes "12路", "12路" is
     * left unchanged, and null or empty becomes "".
     */
    private String getLineDesc(String lineDesc) {
        if (TextUtils.isEmpty(lineDesc)) {
            lineDesc = "";
        } else if (!lineDesc.contains("路")) {
            lineDesc = String.format("%s路", lineDesc);
        }
        return lineDesc;
    }

    /**
     * Decision table. With no usable time, stop count -1 means arriving soon, 0 means arrived, a
     * positive count shows the stop count alone, -2 means not yet departed, and any other value
     * means no real-time info. With a positive time, -1 still means arriving soon and everything
     * else shows the time. A zero time only counts as arrived when the stop count is also 0.
     */
    private void updateTimeView(BusLinesViewHolder holder, BusTime busTime, int currentStations) {
        if (busTime == null || busTime.getPreTime() == null) {
            if (currentStations == -1) {
                arriveStation(holder, false);
            } else if (currentStations == 0) {
                arriveStation(holder, true);
            } else if (currentStations > 0) {
                hasTimeData(holder, null, currentStations);
            } else if (currentStations==-2) {
                noDeparture(holder);
            } else {
                noTimeData(holder);

            }
        } else if (busTime.getPreTime() > 0) {
            if (currentStations == -1) {
                arriveStation(holder, false);
            } else {
                hasTimeData(holder, busTime, currentStations);
            }
        } else if (busTime.getPreTime() == 0 && currentStations == 0) {
            arriveStation(holder, true);
        } else {
            noTimeData(holder);
        }

    }

    /**
     * Picks the smallest entry by BusTime's own ordering. It returns null when that entry has no
     * time or a time of -1, which updateTimeView then treats as having no usable time.
     */
    public StationLineInfoData.BusTime getLately(List<StationLineInfoData.BusTime> l) {
        BusTime min = Collections.min(l);
        return min.getPreTime() == null || min.getPreTime() == -1 ? null : min;
    }

    private void hasTimeData(BusLinesViewHolder holder, BusTime busTime, int currentStations) {
        holder.rlStatus1.setVisibility(View.VISIBLE);
        holder.rlStatus2.setVisibility(View.GONE);
        holder.rlStatus3.setVisibility(View.GONE);
        if (busTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            // Adds the minutes until arrival to the stored timestamp. For example, if the adapter
            // was created at 10:00 and the time is 5 minutes, the row reads "10:05".
            long dateMills = currentTimeMillis + busTime.getPreTime() * 60 * 1000;
            Date date = new Date(dateMills);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(sdf.format(date));

            // The distance text is the stop count followed by the bus's rate string, with no span
            // styling.
            holder.tvDistance.setText(currentStations + "站 " + busTime.getRate());
        } else {
            // INVISIBLE rather than GONE keeps the time slot's space in the layout when only the
            // stop count is known.
            holder.tvTime.setVisibility(View.INVISIBLE);
            holder.tvDistance.setText(getProtocolSpan(String.valueOf(currentStations), currentStations + "站 "));
        }
    }

    /**
     * Enlarges to 26dip and bolds the first occurrence of msg inside wholeMsg. For example, msg
     * "3" in "3站 " styles characters 0 to 1.
     */
    private SpannableString getProtocolSpan(String msg, String wholeMsg) {
        int startIndex = wholeMsg.indexOf(msg);
        int endIndex = startIndex + msg.length();
        SpannableString spannableString = new SpannableString(wholeMsg);
        spannableString.setSpan(new AbsoluteSizeSpan(26
                , true), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Both this method and noDeparture reuse panel 3 and differ only in text: "real-time info not
     * enabled" here, "not departed" there.
     */
    private void noTimeData(BusLinesViewHolder holder) {
        holder.rlStatus1.setVisibility(View.GONE);
        holder.rlStatus2.setVisibility(View.GONE);
        holder.rlStatus3.setVisibility(View.VISIBLE);
        holder.tvStartEndTime.setVisibility(View.GONE);
        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvDesc.setText("未开通实时信息");
    }

    private void noDeparture(BusLinesViewHolder holder) {
        holder.rlStatus1.setVisibility(View.GONE);
        holder.rlStatus2.setVisibility(View.GONE);
        holder.rlStatus3.setVisibility(View.VISIBLE);
        holder.tvStartEndTime.setVisibility(View.GONE);
        holder.tvDesc.setVisibility(View.VISIBLE);
        holder.tvDesc.setText("未发车");
    }

    /**
     * Panel 2 shows "bus has arrived" when isArrive is true and "arriving soon" when it is false.
     */
    private void arriveStation(BusLinesViewHolder holder, boolean isArrive) {
        holder.rlStatus1.setVisibility(View.GONE);
        holder.rlStatus2.setVisibility(View.VISIBLE);
        holder.rlStatus3.setVisibility(View.GONE);
        holder.tvArrive.setText(isArrive ? "车已到站" : "即将到站");
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View inflate = inflater.inflate(R.layout.layout_home_bus_item, parent, false);
        return new BusLinesViewHolder(inflate);
    }

    /**
     * Holds the lookups for the row layout. Panel 1 carries the time and distance, panel 2 the
     * arrival text, and panel 3 the description text.
     */
    public class BusLinesViewHolder extends RecyclerView.ViewHolder {
        TextView mBusNumber;
        TextView mTvEndStation;
        RelativeLayout rlStatus1;
        TextView tvTime;
        TextView tvDistance;
        RelativeLayout rlStatus2;
        TextView tvArrive;
        RelativeLayout rlStatus3;
        TextView tvDesc;
        TextView tvStartEndTime;

        public BusLinesViewHolder(View itemView) {
            super(itemView);
            mBusNumber = itemView.findViewById(R.id.tv_bus_num);
            mTvEndStation = itemView.findViewById(R.id.tv_no_bus);
            rlStatus1 = itemView.findViewById(R.id.rl_status1);
            tvTime = itemView.findViewById(R.id.tv_lately_time);
            tvDistance = itemView.findViewById(R.id.tv_lately_station);
            rlStatus2 = itemView.findViewById(R.id.rl_status2);
            tvArrive = itemView.findViewById(R.id.tv_arrive);
            rlStatus3 = itemView.findViewById(R.id.rl_status3);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvStartEndTime = itemView.findViewById(R.id.tv_start_end_time);
        }
    }

    public boolean isShowAll() {
        return isShowAll;
    }

    /**
     * notifyDataSetChanged is needed because getItemCount's result changes with this flag.
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
        notifyDataSetChanged();
    }
}
