/*
 * Shows the user's saved bus lines on the home screen, one row per CollectedLineData, each with
 * the line name, destination, saved station and a live status panel. update replaces the line list
 * and the real-time list together, stamps a fresh time base and redraws everything. For each row,
 * onBindViewHolder looks up the real-time entry with the same line id and station id. It then
 * picks one of three status panels by that entry's stop count: a countdown with distance and
 * arrival clock, an arriving panel, or a start and end time panel. Tapping a row opens that line's
 * detail page for the saved station.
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

import com.fenvolin.busride.busline.api.CollectedLineData;
import com.fenvolin.busride.busline.api.ReturnFavoriteLinesRealTimeData;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CollectHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CollectedLineData> data;
    /**
     * Real-time entries are matched to rows by line id and station id, not by position, so this
     * list and the line list may differ in order and length.
     */
    private List<ReturnFavoriteLinesRealTimeData> mDistances;
    /**
     * This is the base for arrival clocks. It is set in the constructor and in update, not at bind
     * time, so all rows of one refresh share the same reference moment.
     */
    private long currentTimeMillis;

    public CollectHomeAdapter(Context context) {
        this.mContext = context;
        mDistances = new ArrayList<>(10);
        // Seeds ten entries whose stop count is -3 until the first update replaces them.
        for (int i = 0; i < 10; i++) {
            ReturnFavoriteLinesRealTimeData returnFavoriteLinesRealTimeData = new ReturnFavoriteLinesRealTimeData();
            returnFavoriteLinesRealTimeData.setStopsFromCurrentStation(-3);
            mDistances.add(returnFavoriteLinesRealTimeData);
        }

        currentTimeMillis = System.currentTimeMillis();
    }

    public void update(List<CollectedLineData> data, List<ReturnFavoriteLinesRealTimeData> distances) {
        // The caller's list is kept by reference; a null list makes getItemCount return 0.
        this.data = data;
        mDistances.clear();
        // With null distances the list stays empty, so findTimeData returns null for every row and
        // each row shows the plain description panel.
        if (distances != null)
            mDistances.addAll(distances);

        currentTimeMillis = System.currentTimeMillis();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_home_bus, parent, false);
        return new BusLinesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BusLinesViewHolder busLinesViewHolder = (BusLinesViewHolder) holder;
        CollectedLineData item = data.get(position);
        busLinesViewHolder.tvBusNumber.setText(item.lineName);
        busLinesViewHolder.tvBoundFor.setText(String.format("开往 %s", item.endBusStation));
        busLinesViewHolder.tvStationName.setText(String.format("车站 %s", item.collectionStation));
        // A new listener is set on each bind so that it captures the item this holder now shows.
        busLinesViewHolder.itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openLineDetailWithStation(item.lineName,
                        item.lineId, item.collectionStationId, item.latitudeInfo, item.longitudeInfo);
            }
        });

        ReturnFavoriteLinesRealTimeData data =
                findTimeData(item.lineId, item.collectionStationId);
        if (data != null) {
            // Stop count handling: -3 and -2 show the start and end time panel; -1 and 0 show the
            // arrival panel with different text; any other value is treated as a number of stops
            // still to go.
            switch (data.getStopsFromCurrentStation()) {
                case -3:
                case -2:
                    busLinesViewHolder.rlStatus1.setVisibility(View.GONE);
                    busLinesViewHolder.rlStatus2.setVisibility(View.GONE);
                    busLinesViewHolder.rlStatus3.setVisibility(View.VISIBLE);
                    busLinesViewHolder.tvStartEndTime.setVisibility(View.VISIBLE);
                    busLinesViewHolder.tvDesc.setVisibility(View.GONE);
                    busLinesViewHolder.tvStartEndTime.setText(String.format("首%s 末%s",
                            data.getStartTime(), data.getEndTime()));
                    break;
                case -1:
                    busLinesViewHolder.rlStatus1.setVisibility(View.GONE);
                    busLinesViewHolder.rlStatus2.setVisibility(View.VISIBLE);
                    busLinesViewHolder.rlStatus3.setVisibility(View.GONE);
                    busLinesViewHolder.tvArrive.setText("即将到站");
                    break;
                case 0:
                    busLinesViewHolder.rlStatus1.setVisibility(View.GONE);
                    busLinesViewHolder.rlStatus2.setVisibility(View.VISIBLE);
                    busLinesViewHolder.rlStatus3.setVisibility(View.GONE);
                    busLinesViewHolder.tvArrive.setText("到站");
                    break;
                default:
                    busLinesViewHolder.rlStatus1.setVisibility(View.VISIBLE);
                    busLinesViewHolder.rlStatus2.setVisibility(View.GONE);
                    busLinesViewHolder.rlStatus3.setVisibility(View.GONE);

                    // Example: with preTime 5, the clock shows currentTimeMillis plus 5 × 60 ×
                    // 1000 = 300000 ms, formatted as hours and minutes. A zero or negative preTime
                    // hides the clock.
                    if (data.getPreTime() > 0) {
                        busLinesViewHolder.tvTime.setVisibility(View.VISIBLE);
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        long time = currentTimeMillis + data.getPreTime() * 60 * 1000;
                        Date date = new Date(time);
                        busLinesViewHolder.tvTime.setText(format.format(date));
                    } else {
                        busLinesViewHolder.tvTime.setVisibility(View.GONE);
                    }

                    // Without a rate, the stop count is enlarged and bolded inside its
                    // description. With a rate, the description and the rate are shown side by
                    // side as plain text.
                    if (TextUtils.isEmpty(data.getRate())) {
                        busLinesViewHolder.tvDistance.setText(getProtocolSpan(
                                String.valueOf(data.getStopsFromCurrentStation()),
                                getDistanceDesc(data.getStopsFromCurrentStation())));
                    } else {
                        busLinesViewHolder.tvDistance.setText(String.format("%s %s",
                                getDistanceDesc(data.getStopsFromCurrentStation()), data.getRate()));
                    }
                    break;
            }

        } else {
            // There is no real-time entry for this line and station, so the third panel shows the
            // description text instead of times.
            busLinesViewHolder.rlStatus1.setVisibility(View.GONE);
            busLinesViewHolder.rlStatus2.setVisibility(View.GONE);
            busLinesViewHolder.rlStatus3.setVisibility(View.VISIBLE);
            busLinesViewHolder.tvStartEndTime.setVisibility(View.GONE);
            busLinesViewHolder.tvDesc.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Scans the list in order and returns the first entry whose line id and station id both equal
     * the given ones; TextUtils.equals treats two nulls as equal. Returns null on an empty list or
     * when nothing matches.
     */
    private ReturnFavoriteLinesRealTimeData findTimeData(String lineId, String collectStationId) {
        if (mDistances == null || mDistances.isEmpty()) {
            return null;
        } else {
            for (int i = 0; i < mDistances.size(); i++) {
                ReturnFavoriteLinesRealTimeData data = mDistances.get(i);
                if (TextUtils.equals(lineId, data.getLineId())
                        && TextUtils.equals(data.getStationId(), collectStationId)) {
                    return data;
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Looks up every view once. The three RelativeLayouts are alternative status panels, and every
     * branch of onBindViewHolder leaves exactly one of them visible.
     */
    public class BusLinesViewHolder extends RecyclerView.ViewHolder {

        TextView tvBusNumber;

        RelativeLayout rlStatus1;
        RelativeLayout rlStatus2;
        RelativeLayout rlStatus3;

        TextView tvTime;
        TextView tvDistance;

        TextView tvBoundFor;
        TextView tvArrive;
        TextView tvStationName;

        TextView tvDesc;
        TextView tvStartEndTime;

        public BusLinesViewHolder(View itemView) {
            super(itemView);

            tvBusNumber = itemView.findViewById(R.id.tv_route_number);
            tvBoundFor = itemView.findViewById(R.id.tv_destination);
            tvStationName = itemView.findViewById(R.id.tv_station);
            rlStatus1 = itemView.findViewById(R.id.rl_item_bus_status_1);
            tvTime = itemView.findViewById(R.id.tv_bus_time);
            tvDistance = itemView.findViewById(R.id.tv_bus_distance);

            rlStatus2 = itemView.findViewById(R.id.rl_item_bus_status_2);
            tvArrive = itemView.findViewById(R.id.tv_bus_arrive);

            rlStatus3 = itemView.findViewById(R.id.rl_item_bus_status_3);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvStartEndTime = itemView.findViewById(R.id.tv_start_end_time);
        }

    }

    /**
     * Turns a stop count into display text. -1, 0, -2 and -3 map to fixed phrases, and any other
     * value n becomes n followed by the stop suffix; for example, 3 gives "3站".
     */
    private String getDistanceDesc(int arrowValue) {
        String desc = null;
        switch (arrowValue) {

            case -1:
                desc = "即将到站";
                break;
            case 0:
                desc = "已到站";
                break;
            case -2:
                desc = "暂未发车";
                break;
            case -3:
                desc = "暂无数据";
                break;
            default:
                desc = arrowValue + "站";
                break;
        }
        return desc;
    }

    private SpannableString getProtocolSpan(String text, String form) {

        // Finds the number inside the full text so the span covers only the number. Example: text
        // "3" in form "3站" gives position 0 and end 1, so only the digit is drawn at 26dp and in
        // bold. The caller builds form from the same number, so indexOf finds it.
        int position = form.indexOf(text);

        int end = position + text.length();
        SpannableString spannableString = new SpannableString(form);
        spannableString.setSpan(new AbsoluteSizeSpan(26, true), position, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), position, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
