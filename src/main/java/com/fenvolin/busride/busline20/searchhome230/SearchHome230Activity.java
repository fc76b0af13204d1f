/*
 * Hosts the bus-line search home screen: an AMap map of nearby stations above a panel with three
 * tabs for nearby stations, history lines and collected lines. The map's load callback asks the
 * presenter to locate the user and fetch stations; the presenter then calls moveToPos and
 * updateNearbyStation, which redraws the markers and tells the nearby fragment to reload. The
 * fragments read the station list back through getNearStations, which forwards to the presenter.
 * The MapView's lifecycle methods are forwarded from the activity's own callbacks, and mAsExpand
 * with mContentHeight decides how far the camera is shifted vertically around the panel.
 */
package com.fenvolin.busride.busline20.searchhome230;

import com.fenvolin.busride.busline20.R;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.searchhome.CollectedLineFragment;
import com.fenvolin.busride.busline20.searchhome.HistoryLineFragment;
import com.fenvolin.busride.busline20.searchlist.SearchActivity;
import com.fenvolin.busride.busline20.stationdetailmap.StationDetailMapActivity;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.util.ViewAnimator;

import java.util.ArrayList;
import java.util.List;

public class SearchHome230Activity extends BaseActivity implements SearchHome230Contract.SearchHome230View {

    /**
     * Intent extra that picks the initial tab; its values are the INDEX_ constants below.
     */
    public static final String INDEX_KEY = "index_key";
    public static final int INDEX_NEAR_STATION = 0;
    public static final int INDEX_HISTORY_LINE = 1;
    public static final int INDEX_COLLECTED = 2;

    private RelativeLayout mRlNearStation;
    private RelativeLayout mRlHistoryLine;
    private RelativeLayout mRlCollectedLine;
    private MapView mMapView;
    private SearchHome230Contract.SearchHome230Presenter mPresenter;
    private List<Marker> mMarkers;
    private NearStationFragment mNearStationFragment;
    private HistoryLineFragment mHistoryLineFragment;
    private CollectedLineFragment mCollectLineFragment;
    /**
     * Starts true; moveToPos applies the half-panel camera shift only while it is true.
     */
    private boolean mAsExpand = true;
    /**
     * Measured panel height in pixels; it stays 0 until the runnable posted in initView runs, so
     * earlier camera shifts move by 0.
     */
    private int mContentHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map_view);
        // The MapView receives the saved state here, before initMap configures the map.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Replaces all station markers: the previous markers are removed from the map and forgotten
     * before one marker per station is added, so repeated refreshes do not stack markers. A null
     * or empty list leaves the map with no markers. The nearby fragment is then told to reload,
     * and it reads the same list back through getNearStations.
     */
    @Override
    public void updateNearbyStation(List<NearByStation> nearByStations) {
        if (mMarkers == null) {
            mMarkers = new ArrayList<>();
        }
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        if (nearByStations != null && !nearByStations.isEmpty()) {
            Marker marker;
            for (int i = 0; i < nearByStations.size(); i++) {
                NearByStation station = nearByStations.get(i);
                marker = MapUtils.addStationMarker(getApplicationContext(), mMapView, station, false);
                mMarkers.add(marker);
            }
        }
        // The fragment is created lazily by showFragment, so it may not exist yet when the first
        // results arrive.
        if (mNearStationFragment != null) {
            mNearStationFragment.initNearByStations();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void dismissLoadingDialog() {
        dismissLoading();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_home_230;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchHome230PresenterImpl(this);
    }

    @Override
    protected void initView() {
        mRlNearStation = findViewById(R.id.rl_near_station);
        mRlHistoryLine = findViewById(R.id.rl_history_line);
        mRlCollectedLine = findViewById(R.id.rl_collected_line);
        final View handle = findViewById(R.id.fl_handle);
        final View panel = findViewById(R.id.rl_panel);
        // Posting defers the read until after layout, when the panel has a measured height.
        panel.post(new Runnable() {
            @Override
            public void run() {
                 mContentHeight = panel.getMeasuredHeight();
            }
        });

        findViewById(R.id.rl_search).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(SearchHome230Activity.this, SearchActivity.class));
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText(R.string.title_buslines_search);
        findViewById(R.id.iv_title_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // Runs collapseViews on the panel and handle, sets mAsExpand to true and shifts the camera
        // by half the panel height; the iv_collapse listener does the reverse.
        findViewById(R.id.iv_expand).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ViewAnimator.collapseViews(panel, handle);
                mAsExpand = true;
                moveCameraByScrollY(true);
            }
        });
        findViewById(R.id.iv_collapse).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                ViewAnimator.expandViews(panel, handle);
                mAsExpand = false;
                moveCameraByScrollY(false);
            }
        });
        // Tapping the handle repeats the locate-and-fetch sequence.
        handle.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.refreshNearbyStations();
            }
        });
        findViewById(R.id.rl_near_station).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectTab(INDEX_NEAR_STATION);
            }
        });
        findViewById(R.id.rl_history_line).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectTab(INDEX_HISTORY_LINE);
            }
        });
        findViewById(R.id.rl_collected_line).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                selectTab(INDEX_COLLECTED);
            }
        });
    }

    /**
     * The first location and station fetch starts only once the map reports that it has loaded.
     */
    private void initMap() {
        AMap aMap = mMapView.getMap();
        MapUtils.setupMap(getApplicationContext(), aMap);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mPresenter.refreshNearbyStations();
            }
        });
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each marker's object is expected to be its NearByStation; returning true
                // consumes the click so the map skips its default marker handling.
                NearByStation station = (NearByStation) marker.getObject();
                StationDetailMapActivity.startActivityWithLaLng(SearchHome230Activity.this,
                        station.getLatitude(), station.getLongitude());
                return true;
            }
        });
    }


    @Override
    protected void initData() {
        // A missing extra opens the nearby-stations tab.
        int index = getIntent().getIntExtra(INDEX_KEY, INDEX_NEAR_STATION);
        selectTab(index);
    }

    /**
     * Centres on the position at zoom level 16, then scrolls the camera by half the panel height
     * while mAsExpand is true.
     */
    @Override
    public void moveToPos(LatLng latLng) {
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        if (mAsExpand) {
            moveCameraByScrollY(true);
        }
    }

    /**
     * Scrolls the camera vertically by half the panel height over 500 ms, positive when asExpand
     * is true and negative otherwise; for a panel measured at 800 px that is 400 px one way or the
     * other.
     */
    private void moveCameraByScrollY(boolean asExpand) {
        if (asExpand) {
            mMapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, mContentHeight / 2), 500, null);
        } else {
            mMapView.getMap().animateCamera(CameraUpdateFactory.scrollBy(0, -mContentHeight / 2), 500, null);
        }
    }

    /**
     * Every tab title first gets the default colour and its indicator is hidden, then the chosen
     * tab gets the highlight colour and a visible indicator. Any index other than
     * INDEX_HISTORY_LINE or INDEX_COLLECTED falls to the default branch, so an extra of 5 selects
     * nearby stations. Each tab layout must have a TextView as child 0 and the indicator as child
     * 1.
     */
    private void selectTab(int index) {
        int nearSelectColor, historySelectColor, collectedSelectColor;
        nearSelectColor = historySelectColor = collectedSelectColor = 0xFFA8A8A8;
        int nearSelectVisibility, historySelectVisibility, collectedSelectVisibility;
        nearSelectVisibility = historySelectVisibility = collectedSelectVisibility = View.INVISIBLE;
        switch (index) {
            case INDEX_HISTORY_LINE:
                historySelectColor = 0xFF348FFF;
                historySelectVisibility = View.VISIBLE;
                break;
            case INDEX_COLLECTED:
                collectedSelectColor = 0xFF348FFF;
                collectedSelectVisibility = View.VISIBLE;
                break;
            default:
                nearSelectColor = 0xFF348FFF;
                nearSelectVisibility = View.VISIBLE;
                break;
        }
        ((TextView)mRlNearStation.getChildAt(0)).setTextColor(nearSelectColor);
        mRlNearStation.getChildAt(1).setVisibility(nearSelectVisibility);
        ((TextView)mRlHistoryLine.getChildAt(0)).setTextColor(historySelectColor);
        mRlHistoryLine.getChildAt(1).setVisibility(historySelectVisibility);
        ((TextView)mRlCollectedLine.getChildAt(0)).setTextColor(collectedSelectColor);
        mRlCollectedLine.getChildAt(1).setVisibility(collectedSelectVisibility);

        showFragment(index);
    }

    /**
     * Each fragment is created once and reused on later switches; the default branch matches
     * selectTab's, so an unknown index shows the nearby fragment.
     */
    private void showFragment(int index) {
        switch (index) {
            case INDEX_HISTORY_LINE:
                if (mHistoryLineFragment == null) {
                    mHistoryLineFragment = new HistoryLineFragment();
                }
                replaceFragment(mHistoryLineFragment);
                break;
            case INDEX_COLLECTED:
                if (mCollectLineFragment == null) {
                    mCollectLineFragment = new CollectedLineFragment();
                }
                replaceFragment(mCollectLineFragment);
                break;
            default:
                if (mNearStationFragment == null) {
                    mNearStationFragment = new NearStationFragment();
                }
                replaceFragment(mNearStationFragment);
                break;
        }
    }

    /**
     * Replace removes whatever fragment is in the container, so only one tab's content is shown at
     * a time; the nearby fragment's onResume reloads its list when it is shown again.
     */
    private void replaceFragment(Fragment fragmentToShow) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_collect_or_near, fragmentToShow)
                .commit();
    }

    public List<NearByStation> getNearStations() {
        return mPresenter.getNearStations();
    }

}
