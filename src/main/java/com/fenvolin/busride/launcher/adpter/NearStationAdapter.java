/*
 * Shows nearby stations as rows with the station name, its lines and its distance, and opens a
 * station map when a row is tapped. Rows are bound from the adapter's own copy of the list, which
 * setData fills. Whether the distance appears depends on static state in
 * HomeNearStationForThreeViewHolder, read at bind time, so a change there only affects rows bound
 * afterwards.
 */
package com.fenvolin.busride.launcher.adpter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.viewholder.homerv.HomeNearStationForThreeViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NearStationAdapter extends RecyclerView.Adapter<NearStationAdapter.NearStationItemViewHolder> {


    /**
     * The adapter's own copy of the rows. setData refills this list instead of replacing it, so
     * later edits to the caller's list do not change what is shown.
     */
    private List<NearStationData> mData = new ArrayList<>();

    @Override
    public NearStationItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_lancher_item_nearstation, parent, false);
        return new NearStationItemViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(NearStationItemViewHolder holder, int position) {
        holder.bind(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    class NearStationItemViewHolder extends RecyclerView.ViewHolder {
        TextView mTvStationName;
        TextView mTvLines;
        TextView mTvDistance;
        RelativeLayout mContainer;

        public NearStationItemViewHolder(View itemView) {
            super(itemView);
            mContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            mTvStationName = (TextView) itemView.findViewById(R.id.tv_station_name);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mTvLines = (TextView) itemView.findViewById(R.id.tv_station_lines);

        }

        public void bind(NearStationData station) {
            mTvStationName.setText(station.getStationName());
            // The distance shows only when that holder has station data and sAsLocation is set.
            // Otherwise INVISIBLE keeps the row's space, so the other text does not shift.
            if (HomeNearStationForThreeViewHolder.getStationData() != null && HomeNearStationForThreeViewHolder.sAsLocation) {
                mTvDistance.setText(station.getDistance());
                mTvDistance.setVisibility(View.VISIBLE);
            } else {
                mTvDistance.setVisibility(View.INVISIBLE);
            }
            mTvLines.setText(station.getLines());
            // A new listener is set on each bind and replaces the one from the view's previous
            // station, so a tap always uses the station that is bound now.
            mContainer.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The map page gets the tapped station's coordinates through these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "station_map");
                    bundle.putDouble("latitude_key", station.getLatitude());
                    bundle.putDouble("longitude_key", station.getLongitude());
                    PageRouter.startMicroApp("30000001", bundle);
                }
            });

        }

    }

    /**
     * A null or empty list clears all rows. No change notification is sent here, so the caller
     * must refresh the adapter for the new list to appear.
     */
    public void setData(List<NearStationData> list) {
        mData.clear();
        if (list != null && !list.isEmpty()) {
            mData.addAll(list);
        }
    }
}
