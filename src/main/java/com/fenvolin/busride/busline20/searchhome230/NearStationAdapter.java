/*
 * Shows nearby bus stations in a RecyclerView list, one row per NearByStation with its name,
 * distance and serving lines. setData only replaces the backing list, so the caller must call
 * notifyDataSetChanged afterwards, as NearStationFragment does. The distance comes from the
 * coordinates and the locatedInCity flag that SearchHome230PresenterImpl keeps in static fields,
 * so each bind reflects the latest location result rather than anything stored in the adapter.
 * Tapping a row routes to a station map page with that station's coordinates.
 */
package com.fenvolin.busride.busline20.searchhome230;

import com.fenvolin.busride.busline20.R;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.util.AppRouter;

import java.util.ArrayList;
import java.util.List;

public class NearStationAdapter extends RecyclerView.Adapter<NearStationAdapter.NearStationViewHolder> {

    /**
     * Owned by the adapter; setData copies the caller's elements into it, so later changes to the
     * caller's list do not show until setData is called again.
     */
    private List<NearByStation> mData = new ArrayList<>();

    @Override
    public NearStationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_near_station, parent, false);
        return new NearStationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(NearStationViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A null or empty input leaves the list empty, giving an item count of zero.
     */
    public void setData(List<NearByStation> data) {
        mData.clear();
        if (data != null && !data.isEmpty()) {
            mData.addAll(data);
        }
    }

    class NearStationViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView nameText;
        TextView distanceText;
        TextView linesText;

        public NearStationViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_near_station);
            nameText = itemView.findViewById(R.id.tv_station_name);
            distanceText = itemView.findViewById(R.id.tv_station_distance);
            linesText = itemView.findViewById(R.id.tv_station_lines);
        }

        public void bind(NearByStation station) {
            nameText.setText(station.getStationName());
            // Outside the saved city the distance view is made INVISIBLE rather than GONE, so the
            // row keeps its layout space.
            if (SearchHome230PresenterImpl.locatedInCity) {
                // The distance from the user's position to the station gets a metre suffix, so a
                // result of 350 displays as "350m".
                String distance = MapUtils.distanceInt(SearchHome230PresenterImpl.longitude,
                        SearchHome230PresenterImpl.latitude, station.getLongitude(), station.getLatitude()) + "m";
                distanceText.setText(distance);
                distanceText.setVisibility(View.VISIBLE);
            } else {
                distanceText.setVisibility(View.INVISIBLE);
            }
            // Missing or empty lines fall back to a fixed string resource fetched through the
            // application context.
            if (station.getStationLines() != null && !station.getStationLines().isEmpty()) {
                linesText.setText(BusLineUtils.joinLineNames(station.getStationLines()));
            } else {
                linesText.setText(LauncherApplicationAgent.getInstance().getApplicationContext()
                        .getString(R.string.station_has_no_line));
            }
            // Set again on every bind, replacing the listener left from the row's previous station
            // when the view is recycled; the anonymous class captures this bind's station.
            container.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "station_map");
                    bundle.putDouble("latitude_key", station.getLatitude());
                    bundle.putDouble("longitude_key", station.getLongitude());
                    bundle.putBoolean("as_location_key", false);
                    AppRouter.startApp("30000001", bundle);
                }
            });
        }
    }


}
