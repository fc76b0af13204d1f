/*
 * Builds the home list of nearby stations mixed with banner ads, choosing each row's type from the
 * class of its item. Each station row holds its own list of bus lines, served by a new
 * BusLineHomeAdapter on every bind. That row has an expand/collapse toggle whose state is stored
 * on the station object, so it survives recycling and rebinding. Ad rows load a banner image with
 * Glide and open their block through SchemeRouter on tap. Items arrive through updata, which swaps
 * the whole list and redraws every row.
 */
package com.fenvolin.busride.launcher.adpter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.List;

public class NearStationHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NEARBY_STATION = 1;
    private static final int TYPE_AD = 2;

    private Context mContext;
    /**
     * A raw list, so station and ad items can share it. Any item that is not a NearStationData is
     * bound as a ConfigBlock. It stays null until updata is called, and getItemCount treats that
     * as empty.
     */
    private List data;

    public NearStationHomeAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only these two values, so one branch always matches.
        switch (viewType) {
            case TYPE_NEARBY_STATION:
                holder = new NearStationViewHolder(LayoutInflater.from(mContext).inflate(R.layout.launcher_item_nearby_station_home, parent, false));
                break;
            case TYPE_AD:
                holder = new ADViewHolder(LayoutInflater.from(mContext).inflate(R.layout.launcher_item_ad_mine_home, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof NearStationData ? TYPE_NEARBY_STATION : TYPE_AD;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NearStationViewHolder) {
            NearStationData station = (NearStationData) data.get(position);
            NearStationViewHolder nearStationHolder = (NearStationViewHolder) holder;
            // A fresh nested adapter is built on each bind, seeded with the station's stored
            // expand state. A recycled holder therefore never shows the previous station's lines.
            BusLineHomeAdapter adapter = new BusLineHomeAdapter(mContext, station.getStationId(), station.getStationLineInfoDataList());
            adapter.setShowAll(station.isShowAll());
            nearStationHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            nearStationHolder.recyclerView.setAdapter(adapter);
            // An empty or null distance gives a blank label instead of the prefix text with
            // nothing after it.
            nearStationHolder.mTvDistance.setText(TextUtils.isEmpty(station.getDistance()) ? "" : String.format("距您约%s", station.getDistance()));
            // A null or empty line list swaps the nested list for the empty-state view.
            if (station.getStationLineInfoDataList() == null || station.getStationLineInfoDataList().size() < 1) {
                nearStationHolder.mEmpty.setVisibility(View.VISIBLE);
                nearStationHolder.recyclerView.setVisibility(View.GONE);
            } else {
                nearStationHolder.mEmpty.setVisibility(View.GONE);
                nearStationHolder.recyclerView.setVisibility(View.VISIBLE);
            }
            nearStationHolder.mTvStation.setText(station.getStationName());
            // This listener replaces any listener left from a recycled row, so the detail page
            // opens for the station bound now.
            nearStationHolder.mStationContainer.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    PageRouter.trackEvent("HomePage_Real-timebus_SiteDetails");
                    Bundle bundle = new Bundle();
                    bundle.putString("page", "station_detail");
                    bundle.putString("station_id_key", station.getStationId());
                    bundle.putString("station_name_key", station.getStationName());
                    PageRouter.startMicroApp("30000001", bundle);
                }
            });
            // The toggle appears only past three lines. For example, four lines show it and three
            // lines hide it.
            nearStationHolder.mTvBottom.setVisibility(station.getStationLineInfoDataList() != null && station.getStationLineInfoDataList().size() > 3 ? View.VISIBLE : View.GONE);
            nearStationHolder.mTvBottom.setText(station.isShowAll() ? R.string.home_tap_to_fold : R.string.home_tap_to_expan);
            nearStationHolder.mTvBottom.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Both the station and the nested adapter are flipped. The station keeps the
                    // state for later binds, and the adapter applies it now. Both start from the
                    // same value at bind, so they stay in step.
                    station.setShowAll(!station.isShowAll());
                    adapter.setShowAll(!adapter.isShowAll());
                    nearStationHolder.mTvBottom.setText(station.isShowAll() ? R.string.home_tap_to_fold : R.string.home_tap_to_expan);
                }
            });
        } else if (holder instanceof ADViewHolder) {
            ConfigBlock block = (ConfigBlock) data.get(position);
            ADViewHolder adHolder = (ADViewHolder) holder;
            // centerCrop fills the whole rounded banner area, cropping the image as needed.
            Glide.with(mContext).load(block.getBannerImageUrl()).centerCrop().into(adHolder.ivAD);
            adHolder.itemView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // The block that was bound is captured, so a tap opens that item's target.
                    SchemeRouter.openBlock(mContext, block);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Stores the given reference without copying it and redraws every row. Passing null empties
     * the list.
     */
    public void updata(List<NearStationData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class NearStationViewHolder extends RecyclerView.ViewHolder {
        TextView mTvStation;
        TextView mTvDistance;
        TextView mTvBottom;
        RecyclerView recyclerView;
        RelativeLayout mEmpty;
        LinearLayout mStationContainer;

        public NearStationViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_bus_line);
            mTvStation = (TextView) itemView.findViewById(R.id.tv_station);
            mTvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            mStationContainer = (LinearLayout) itemView.findViewById(R.id.ll_station_container);
            mTvBottom = (TextView) itemView.findViewById(R.id.tv_bottom);
            mEmpty = (RelativeLayout) itemView.findViewById(R.id.rl_empty);

        }
    }

    public class ADViewHolder extends RecyclerView.ViewHolder {

        RoundImageView ivAD;

        public ADViewHolder(View itemView) {
            super(itemView);
            ivAD = (RoundImageView) itemView.findViewById(R.id.roundImage);
            // A 6dp corner radius, converted to pixels for the device's density.
            ivAD.setRoundSize(DensityUtil.dp2px(mContext, 6.0F));
        }
    }
}
