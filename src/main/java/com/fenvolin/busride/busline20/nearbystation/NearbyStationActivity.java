/*
 * Lists the stations near a coordinate passed in the starting Intent. initData hands that
 * coordinate to the presenter, and the presenter calls back updateNearStations with the result.
 * Each station becomes an inflated row with its name, its distance from the coordinate and its
 * line names in a grid, and the first row is styled as the nearest. The mHasNearbyData flag set
 * there decides whether the map button opens NearbyStationMapActivity with the same coordinate.
 * Tapping a row opens that station's detail screen.
 */
package com.fenvolin.busride.busline20.nearbystation;

import com.fenvolin.busride.busline20.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.busline20.searchlist.SearchActivity;
import com.fenvolin.busride.busline20.stationdetail.StationDetailActivity;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import java.util.List;

public class NearbyStationActivity extends BaseActivity implements NearbyStationContract.View2 {

    private LayoutInflater mInflater;
    private LinearLayout mLlNearbyStations;
    private LinearLayout mLlEmpty;
    private double mLongitude, mLatitude;
    /**
     * Becomes true only after a non-empty station list has arrived, and stays false until the
     * presenter answers.
     */
    private boolean mHasNearbyData = false;
    private NearbyStationContract.Presenter mMyPresenter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nearby_station;
    }

    @Override
    protected void initPresenter() {
        mMyPresenter = new NearbyStationPresenterImpl(this);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(this);
        findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        findViewById(R.id.searchEt).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(NearbyStationActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
        // The map opens only when rows exist. It receives the coordinate under the "latitude" and
        // "longitude" keys that NearbyStationMapActivity reads; with no rows, a short toast is
        // shown instead.
        findViewById(R.id.mapModelTv).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mHasNearbyData) {
                    Intent intent = new Intent(NearbyStationActivity.this, NearbyStationMapActivity.class);
                    intent.putExtra("latitude", mLatitude);
                    intent.putExtra("longitude", mLongitude);
                    startActivity(intent);
                } else {
                    ToastUtils.showShortToast("附近暂无站点");
                }
            }
        });
        mLlNearbyStations = findViewById(R.id.llNearbyStations);
        mLlEmpty = findViewById(R.id.llEmpty);
    }

    @Override
    protected void initData() {
        // The keys read here are longitude_key and latitude_key. A missing extra yields 0, and the
        // presenter is still asked to search around that point.
        mLongitude = getIntent().getDoubleExtra("longitude_key", 0F);
        mLatitude = getIntent().getDoubleExtra("latitude_key", 0F);
        mMyPresenter.loadNearbyStations(new LatLng(mLatitude, mLongitude));
    }

    @Override
    public void updateNearStations(List<NearByStation> stationList) {
        // Null and empty lists are treated the same. The presenter passes null on error, so a
        // failure also shows the empty view.
        if (stationList == null || stationList.isEmpty()) {
            mHasNearbyData = false;
            mLlNearbyStations.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
            return;
        }

        mHasNearbyData = true;
        mLlNearbyStations.setVisibility(View.VISIBLE);
        mLlEmpty.setVisibility(View.GONE);
        // Only the first station gets the nearest styling, so the order in which the presenter
        // delivers stations decides which row is highlighted.
        boolean isTheNearest = true;
        // Rows are appended to the container without removing earlier ones, so each call adds to
        // whatever is already shown.
        for (final NearByStation station : stationList) {
            mLlNearbyStations.addView(getNearbyStationItem(station, isTheNearest));
            isTheNearest = false;
        }
    }

    @Override
    public Activity getSelfActivity() {
        return this;
    }

    private View getNearbyStationItem(final NearByStation station, boolean isTheNearest) {
        View result = mInflater.inflate(R.layout.list_item_nearby_station, mLlNearbyStations, false);
        TextView titleTv = result.findViewById(R.id.titleTv);
        titleTv.setText(station.getStationName());
        TextView distanceTv = result.findViewById(R.id.distanceTv);
        if (isTheNearest) {
            result.findViewById(R.id.nearestTipTv).setVisibility(View.VISIBLE);
            distanceTv.setBackgroundResource(R.drawable.bg_shape_search_blue);
            distanceTv.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The distance runs from the Intent coordinate to the station, with "m" appended to the
        // integer result.
        String distanceAndUnit = MapUtils.distanceInt(mLongitude, mLatitude, station.getLongitude(), station.getLatitude()) + "m";
        distanceTv.setText(distanceAndUnit + "");
        if (station.getStationLines() != null && !station.getStationLines().isEmpty()) {
            GridLayout gridLayout = result.findViewById(R.id.llStationLines);
            gridLayout.setVisibility(View.VISIBLE);
            TextView lineNameTv = null;
            List<StationLineInfo> nearbyList = station.getStationLines();
            // More than 18 lines: show the first 17 followed by an ellipsis entry
            if (station.getStationLines().size() > 18) {
                // subList(0, 17) covers indices 0 through 16. A station with 20 lines therefore
                // shows 17 names plus the "..." entry, 18 cells in all, while a station with
                // exactly 18 lines shows all of them unchanged.
                nearbyList = station.getStationLines().subList(0, 17);
                StationLineInfo lineInfo = new StationLineInfo();
                lineInfo.setLineName("...");
                nearbyList.add(lineInfo);
            }
            for (StationLineInfo stationLine : nearbyList) {
                lineNameTv = (TextView) mInflater.inflate(R.layout.list_item_nearby_station_line, gridLayout, false);
                lineNameTv.setText(stationLine.getLineName());
                gridLayout.addView(lineNameTv);
            }
        }
        result.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The row's station id and name, captured when the row was built, are passed to
                // the detail screen.
                StationDetailActivity.startActivityByIntent(NearbyStationActivity.this, station.getStationId(), station.getStationName());
            }
        });
        return result;
    }
}
