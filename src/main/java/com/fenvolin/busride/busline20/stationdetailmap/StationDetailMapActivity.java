/*
 * Shows bus stations around a point on a map with the bus lines of one selected station, as the
 * view side of a presenter pair. When the map loads, the intent's coordinates go to the presenter.
 * Its answer arrives in updateNearStations, which replaces all markers and selects the first
 * station; that requests the station's lines and distance, answered through
 * updateSelectStationBusLines and showDistance. Marker taps and the search-area and refresh
 * buttons repeat these loads for another station or the map centre. mAsExpand and mContentHeight,
 * shared by the camera methods, set the camera offset and which stations are fitted.
 */
package com.fenvolin.busride.busline20.stationdetailmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.model.StationBaseInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.busline20.stationdetail.StationDetailOldAdapter;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.ViewAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class StationDetailMapActivity extends BaseActivity implements StationDetailMapContract.View2 {

    /**
     * Intent extra keys for the starting point, read back in onMapLoaded with 0.0 as the default.
     */
    private static final String LATITUDE_KEY = "latitude_key";

    private static final String LONGITUDE_KEY = "longitude_key";

    /**
     * Stop count given to a forward line with no positive count. compareDistance orders values of
     * 0 or less descending, so this sorts after every positive count and after 0, -1 and -2.
     */
    private static final int STOP = -3;

    private MapView mMapView;

    private View mVLocation;

    private View mVContent;

    private TextView mTvStationName;

    private TextView mTvDistance;

    private LinearLayout mLlEmptyLine;

    /**
     * Markers for the current station list, rebuilt on each non-empty result; the first one added
     * is the selected one.
     */
    private List<Marker> mMarkers;

    /**
     * The highlighted marker. The refresh, jump and tap handlers read its object as a
     * NearByStation.
     */
    private Marker mSelectedMarker;

    private RecyclerView mRvLine;

    private StationDetailOldAdapter mAdapter;

    /**
     * Measured height of the content panel in pixels, set once after the first layout pass. Until
     * then it is 0, so every camera offset and padding derived from it is 0.
     */
    private int mContentHeight;

    /**
     * True at start and after the down-arrow collapse, false after the up-arrow expand. When true
     * the camera is shifted by half of mContentHeight and fits only the selected station; when
     * false it fits every station.
     */
    private boolean mAsExpand = true;

    private StationDetailMapContract.Presenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new StationDetailMapPresenter(this);
    }

    /**
     * Opens this screen around the given coordinates; the values travel as double extras under the
     * keys above.
     */
    public static void startActivityWithLaLng(Activity context, double latitude, double longitude) {
        Intent intent = new Intent(context, StationDetailMapActivity.class);
        intent.putExtra(LATITUDE_KEY, latitude);
        intent.putExtra(LONGITUDE_KEY, longitude);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_station_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map_view);
        // MapView needs its own onCreate with the saved state before getMap is used in initMap;
        // the lifecycle overrides below forward resume, pause, save and destroy in the same way.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.title_stations_map);
        findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        mVLocation = findViewById(R.id.v_location);
        mVContent = findViewById(R.id.v_content);
        findViewById(R.id.iv_arrow_down).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Collapsing pairs with scrolling the camera by +mContentHeight / 2 pixels. The
                // up-arrow handler scrolls by the negative amount, so the two shifts cancel.
                ViewAnimator.collapseViews(mVContent, mVLocation);
                moveCameraByScrollY(true);
                mAsExpand = true;
            }
        });
        findViewById(R.id.v_arrow_up_container).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ViewAnimator.expandViews(mVContent, mVLocation);
                moveCameraByScrollY(false);
                mAsExpand = false;
            }
        });
        mTvStationName = findViewById(R.id.tv_name);
        mTvDistance = findViewById(R.id.tv_distance);
        findViewById(R.id.tv_search_area).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Searches around the point under the centre of the map view, not around the
                // device location.
                mPresenter.loadNearStations(getMapCenterPoint());
            }
        });
        findViewById(R.id.v_location).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.moveToCurrentLocation();
            }
        });
        findViewById(R.id.tv_refresh).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Reloading needs a selected station. Before the first non-empty result there is
                // none, and a toast is shown instead.
                if (mSelectedMarker != null) {
                    mPresenter.loadStationDetail(((NearByStation)mSelectedMarker.getObject()).getStationId());
                } else {
                    ToastUtils.showShortToast(R.string.busline_station_unselected);
                }
            }
        });
        findViewById(R.id.tv_jump).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mSelectedMarker != null) {
                    NearByStation nearByStation = (NearByStation)mSelectedMarker.getObject();
                    AppRouter.openBusStop(nearByStation.getStationId(), nearByStation.getStationName());
                } else {
                    ToastUtils.showShortToast(R.string.busline_station_unselected);
                }
            }
        });
        mRvLine = findViewById(R.id.rv_station_line);
        mRvLine.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mLlEmptyLine = findViewById(R.id.ll_empty_line);
        mAdapter = new StationDetailOldAdapter(this);
        mRvLine.setAdapter(mAdapter);
        // Posting defers the read until the panel has been laid out; a direct getMeasuredHeight
        // call at this point would give 0.
        mVContent.post(new Runnable() {
            @Override
            public void run() {
                mContentHeight = mVContent.getMeasuredHeight();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void initMap() {
        AMap aMap = mMapView.getMap();
        MapUtils.setupMap(getApplicationContext(), aMap);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Missing extras give 0.0. Nearby stations are still requested, but the camera
                // only moves when MapUtils.isInChina accepts the point.
                double latitude = getIntent().getDoubleExtra(LATITUDE_KEY, 0.0);
                double longitude = getIntent().getDoubleExtra(LONGITUDE_KEY, 0.0);
                LatLng latLng = new LatLng(latitude, longitude);
                mPresenter.loadNearStations(latLng);
                if (MapUtils.isInChina(latitude, longitude)) {
                    moveToPos(latLng);
                }
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only a different marker changes the selection. The old marker is redrawn with
                // the unselected icon and the new one with the selected icon, then the name,
                // distance and line details are refreshed. Tapping the selected marker again does
                // nothing.
                if (mSelectedMarker == null || mSelectedMarker != marker) {
                    if (mSelectedMarker != null) {
                        mSelectedMarker.setIcon(BitmapDescriptorFactory.fromView(MapUtils.createStationMarkerView(getApplicationContext(),
                                ((NearByStation)mSelectedMarker.getObject()).getStationName(), false)));
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromView(MapUtils.createStationMarkerView(getApplicationContext(),
                            ((NearByStation)marker.getObject()).getStationName(), true)));
                    mSelectedMarker = marker;
                    NearByStation nearByStation = (NearByStation)mSelectedMarker.getObject();
                    mTvStationName.setText(nearByStation.getStationName());
                    mPresenter.updateDistance(nearByStation);
                    mPresenter.loadStationDetail(nearByStation.getStationId());
                    // When mAsExpand is false (after expandViews), a tap also collapses the panel.
                    // The camera centres on the station at zoom 16 and then scrolls by half the
                    // panel height, the same shift that moveToPos applies.
                    if (!mAsExpand) {
                        LatLng latLng = new LatLng(nearByStation.getLatitude(), nearByStation.getLongitude());
                        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        ViewAnimator.collapseViews(mVContent, mVLocation);
                        moveCameraByScrollY(true);
                        mAsExpand = true;
                    }
                }
                // Returning true marks the click as handled, so the map's default marker handling
                // does not run.
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Converts the view's pixel centre to map coordinates. x and y are the view's position plus
     * half its width and height, using integer division; for example, getX 0 and width 1080 give x
     * 540.
     */
    private LatLng getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        int x = (int)(mMapView.getX() + (right - left) / 2);
        int y = (int)(mMapView.getY() + (bottom - top) / 2);
        return mMapView.getMap().getProjection().fromScreenLocation(new Point(x, y));
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void updateNearStations(List<NearByStation> nearByStations) {
        // Created on the first result so that the release loop and the emptiness check below
        // always have a list.
        if (mMarkers == null) {
            mMarkers = new ArrayList<>();
        }
        Marker marker;
        // An empty or failed result keeps the markers already on the map. The panel switches to
        // the failure text and empty lines only when no station has been shown yet.
        if (nearByStations == null || nearByStations.isEmpty()) {
            ToastUtils.showShortToast(R.string.search_failed);
            if (mMarkers == null || mMarkers.isEmpty()) {
                mTvStationName.setText(R.string.search_failed);
                showDistance("");
                updateSelectStationBusLines(null, null, true);
            }
        } else {
            // Old markers are removed from the map before new ones are added, so results never
            // pile up.
            for (Marker marker1 : mMarkers) {
                releaseMarker(marker1);
            }
            mMarkers.clear();
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < nearByStations.size(); i++) {
                NearByStation station = nearByStations.get(i);
                // The first station becomes the selection: its marker gets the selected icon, and
                // its line details and distance are requested.
                if (i == 0) {
                    marker = MapUtils.addStationMarker(getApplicationContext(), mMapView, station, true);
                    mSelectedMarker = marker;
                    mPresenter.loadStationDetail(station.getStationId());
                    mTvStationName.setText(station.getStationName());
                    mPresenter.updateDistance(station);
                } else {
                    marker = MapUtils.addStationMarker(getApplicationContext(), mMapView, station, false);
                }
                mMarkers.add(marker);
                // With mAsExpand false, every station goes into the bounds, so the camera fits
                // them all.
                if (!mAsExpand) {
                    LatLng latLng = new LatLng(nearByStations.get(i).getLatitude(), nearByStations.get(i).getLongitude());
                    boundsBuilder.include(latLng);
                }
            }
            // With mAsExpand true, only the first station is included, so the bounds shrink to
            // that one point and the camera centres on it inside the padding.
            if (mAsExpand) {
                LatLng latLng = new LatLng(nearByStations.get(0).getLatitude(), nearByStations.get(0).getLongitude());
                boundsBuilder.include(latLng);
            }
            moveMapCamera(boundsBuilder);
        }
    }

    /**
     * Pads the fitted area by panel state, in left, right, top, bottom order. With mAsExpand true
     * the bottom padding is mContentHeight less 30dp; for example, a 600 px panel at 3x density
     * gives 600 - 90 = 510 px. Otherwise it uses 200 px at the sides and 150dp at the top and
     * bottom.
     */
    private void moveMapCamera(LatLngBounds.Builder boundsBuilder) {
        if (mAsExpand) {
            mMapView.getMap()
                    .animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                            20,
                            20,
                            DensityUtil.dp2px(getApplicationContext(), 20f),
                            mContentHeight - DensityUtil.dp2px(getApplicationContext(), 30f)));
        } else {
            mMapView.getMap()
                    .animateCamera(CameraUpdateFactory.newLatLngBoundsRect(boundsBuilder.build(),
                            200,
                            200,
                            DensityUtil.dp2px(getApplicationContext(), 150f),
                            DensityUtil.dp2px(getApplicationContext(), 150f)));
        }
    }

    private void releaseMarker(Marker marker) {
        marker.remove();
    }

    @Override
    public void updateSelectStationBusLines(StationBaseInfo stationBaseInfo, List<StationLineInfo> stationLineInfos, boolean isEmpty) {
        // When isEmpty is true, the adapter keeps its old data and only the list is swapped for
        // the empty view. When it is false, both other arguments are dereferenced, so they must be
        // non-null. The list is sorted in place before the adapter gets it.
        if (!isEmpty) {
            sortStationLine(stationLineInfos);
            mAdapter.setStationId(stationBaseInfo.getStationId());
            mAdapter.setmStationLatitude(stationBaseInfo.getLatitude());
            mAdapter.setmStationLongitude(stationBaseInfo.getLongitude());
            mAdapter.setData(stationLineInfos);
            mAdapter.notifyDataSetChanged();
        }
        mRvLine.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        mLlEmptyLine.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDistance(String distance) {
        mTvDistance.setText(distance);
    }

    @Override
    public void moveToPos(LatLng latLng) {
        // When mAsExpand is true, the camera then scrolls by +mContentHeight / 2 pixels without
        // animation; for example, a 600 px panel gives 300 px.
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        if (mAsExpand) {
            mMapView.getMap().moveCamera(CameraUpdateFactory.scrollBy(0, mContentHeight / 2));
        }
    }

    private void moveCameraByScrollY(boolean up) {
        if (up) {
            // Animated over 500 ms. Up scrolls by +half the panel height and down by -half, so a
            // collapse followed by an expand cancels out.
            mMapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, mContentHeight / 2), 500, null);
        } else {
            mMapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, -mContentHeight / 2), 500, null);
        }
    }

    private void sortStationLine(List<StationLineInfo> stationLineInfos) {
        // Orders lines by the stop count chosen for each line: 0, then -1, then positive counts
        // ascending, then -2, -3 and lower. On equal counts a forward line comes before a backward
        // one. Two forward lines are ordered by their negative counts, and a line lacking one goes
        // after. For example, counts 3, 0, -3, 1, -1 sort to 0, -1, 1, 3, -3.
        Collections.sort(stationLineInfos, (o1, o2) -> {
            int result = -1;
            StationDistance distance1 = getDistanceFromCurrentStation(o1);
            StationDistance distance2 = getDistanceFromCurrentStation(o2);
            if (distance1.stops == distance2.stops) {
                if (distance1.forward && distance2.forward) {
                    if (o1.getNegativeStopsFromCurrentStation() != null && o2.getNegativeStopsFromCurrentStation() != null) {
                        result = compareDistance(o1.getNegativeStopsFromCurrentStation(),
                                o2.getNegativeStopsFromCurrentStation());
                    } else if (o1.getNegativeStopsFromCurrentStation() == null && o2.getNegativeStopsFromCurrentStation() == null) {
                        result = 0;
                    } else if (o1.getNegativeStopsFromCurrentStation() == null) {
                        result = 1;
                    }
                } else if (!distance1.forward) {
                    result = distance2.forward ? 1 : 0;
                }
            } else {
                result = compareDistance(distance1.stops, distance2.stops);
            }
            return result;
        });
    }

    // Chooses the direction (positive or negative) used for sorting and its stop count
    private StationDistance getDistanceFromCurrentStation(StationLineInfo stationLineInfo) {
        boolean forward = true;
        int stops;
        StationDistance distance = new StationDistance();
        // A count of 0 is taken first, positive before negative; then a count of -1, in the same
        // order.
        if (stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == 0) {
            forward = true;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == 0) {
            forward = false;
        } else if (stationLineInfo.getPositiveStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() == -1) {
            forward = true;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getNegativeStopsFromCurrentStation() == -1) {
            forward = false;
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null && stationLineInfo.getPositiveStopsFromCurrentStation() != null) {
            // With both counts above 0 the smaller one wins and ties go backward: P 5 and N 3 give
            // backward 3, while P 2 and N 4 give forward 2. Otherwise at least one side is -2 or
            // lower, and the backward count is taken when P <= N: P -3 and N 4 give backward 4,
            // while P -2 and N -5 give forward -2.
            if (stationLineInfo.getPositiveStopsFromCurrentStation() > 0 && stationLineInfo.getNegativeStopsFromCurrentStation() > 0) {
                if (stationLineInfo.getPositiveStopsFromCurrentStation() >= stationLineInfo.getNegativeStopsFromCurrentStation()) {
                    forward = false;
                }
            } else {
                if (stationLineInfo.getPositiveStopsFromCurrentStation() <= stationLineInfo.getNegativeStopsFromCurrentStation()) {
                    forward = false;
                }
            }
        } else if (stationLineInfo.getNegativeStopsFromCurrentStation() != null) {
            forward = false;
        }
        // forward is false only when the negative count is non-null, so unboxing it below never
        // meets null. A line that has only a negative count goes backward with that count.
        if (forward) {
            if (stationLineInfo.getPositiveStopsFromCurrentStation() != null) {
                stops = stationLineInfo.getPositiveStopsFromCurrentStation();
            } else {
                // A forward line with no positive count, which includes a line with neither count,
                // gets STOP.
                stops = STOP;
            }
        } else {
            stops = stationLineInfo.getNegativeStopsFromCurrentStation();
        }
        distance.stops = stops;
        distance.forward = forward;
        return distance;
    }

    /**
     * A negative result puts stops1 first. Two positives give their plain difference, for example
     * 2 and 5 give -3. A positive against 0 or -1 gives 1, and against -2 or lower stays -1. A
     * non-positive value against a positive gives 1 only when it is -2 or lower. Two non-positives
     * give stops2 - stops1, so 0 against -1 gives -1.
     */
    private int compareDistance(int stops1, int stops2) {
        int result = -1;
        if (stops1 > 0) {
            if (stops2 > 0) {
                result = stops1 - stops2;
            } else if (stops2 > -2) {
                result = 1;
            }
        } else {
            if (stops2 > 0) {
                if (stops1 <= -2) {
                    result = 1;
                }
            } else {
                result = stops2 - stops1;
            }
        }
        return result;
    }

    /**
     * Result of getDistanceFromCurrentStation: the chosen direction and its stop count.
     */
    static class StationDistance {

        boolean forward;

        int stops;
    }
}
