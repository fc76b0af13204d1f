/*
 * Displays bus lines from search history in a RecyclerView. The list is empty until update
 * supplies data, which replaces the held reference and redraws every row. Each bound row shows the
 * line name, a time-and-price string built from the start and end times plus the price when one is
 * present, and the two end stations. Tapping a row opens the line detail page through PageRouter
 * with the line's name and id.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.busride.busline.api.HistoryLinesData;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.util.List;

public class SearchHistoryHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference from update; null until then, which getItemCount treats as zero rows.
     */
    private List<HistoryLinesData> data;

    public SearchHistoryHomeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_history_bus_line, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this class's ViewHolder.
        ViewHolder itemHolder = (SearchHistoryHomeAdapter.ViewHolder) holder;
        // Final so the click listener below can capture this row's line.
        final HistoryLinesData line = data.get(position);

        itemHolder.tvBusNumber.setText(line.lineName);

        // Without a price only the two times are formatted; otherwise the price is passed as a
        // third argument.
        if (TextUtils.isEmpty(line.price)) {
            String priceStr = String.format("", line.startTime, line.endTime);
            itemHolder.tvTimePrice.setText(priceStr);
        } else {
            String priceStr = String.format("", line.startTime, line.endTime,
                    line.price.contains("") ? line.price : line.price.concat(""));
            itemHolder.tvTimePrice.setText(priceStr);
        }
        String stations = String.format("", line.startStation, line.endStation);
        itemHolder.tvStartEndStation.setText(stations);
        // A new listener is set on every bind, replacing the one from the row's earlier use, so a
        // click opens the line now shown.
        itemHolder.itemView.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                PageRouter.openLineDetail(line.lineName, line.lineId);
            }
        });
    }

    public void update(List<HistoryLinesData> data) {
        this.data = data;
        // Redraws every row because no finer change information is tracked.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the three text views once per inflated row so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBusNumber;
        TextView tvTimePrice;
        TextView tvStartEndStation;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBusNumber = itemView.findViewById(R.id.tv_bus_number);
            tvTimePrice = itemView.findViewById(R.id.tv_bus_time_price);
            tvStartEndStation = itemView.findViewById(R.id.tv_bus_start_end_station);
        }
    }
}
