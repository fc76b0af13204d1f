/*
 * Home screen for bus search, with a read-only search box that opens the search screen, a card for
 * the nearest station and two tabs that switch between the history and collected line fragments. A
 * location request is made in initData and again on each pull-to-refresh. onLocationUpdate or
 * onLocationFailed then stores coordinates in static fields and asks the presenter for nearby
 * stations. The result comes back through updateNearbyStation or showErrorToast. Pull-to-refresh
 * also reloads the tab that mTabPosition marks, and the static coordinates also feed the distance
 * text and the find-bus button.
 */
package com.fenvolin.busride.busline20.searchhome;

import com.fenvolin.busride.busline20.R;

import app.log.ErrorLogger;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.antui.model.ItemCategory;
import com.alipay.mobile.antui.segement.AUSegment;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.searchlist.SearchActivity;
import com.fenvolin.busride.busline20.stationdetailmap.StationDetailMapActivity;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchHomeActivity extends BaseActivity implements LBSLocationListener, SearchHomeContract.View2 {

    /**
     * Intent extra; when true the activity opens on the collected-lines tab instead of the history
     * tab.
     */
    public static final String EXTRA_SELECT_COLLECT = "select_collect";
    @BindView(R.id.tv_station_name)
    TextView tvStationName;
    @BindView(R.id.tv_bus_lines)
    TextView tvBusLines;
    @BindView(R.id.ll_nearest_station)
    LinearLayout llNearestStation;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_find_bus)
    TextView tvFindBus;
    /**
     * Static, so the last coordinates outlive this activity instance; they hold either the device
     * position or the city's default coordinates, and are 0.0 until the first location callback
     * stores a value.
     */
    public static double sLocatedLatitude;
    public static double sLocatedLongitude;
    private AUSegment mSegmentLine;
    private HistoryLineFragment mHistoryLineFragment;
    private CollectedLineFragment mCollectedLineFragment;
    private NearByStation mNearestStation;
    private boolean mLocated;
    /**
     * Set from the intent, then cleared by selectTab once it has moved the segment control to tab
     * 1.
     */
    private boolean mSelectCollection;
    /**
     * 0 for history, 1 for collected; the refresh listener reads it to decide which fragment to
     * reload.
     */
    private int mTabPosition;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_search_home;
    }


    @Override
    protected void initPresenter() {
        mPresenter = new SearchHomePresenter(this);
    }


    @Override
    protected void initView() {
        AppRouter.recordAnalytics(AnalyticsPageType.P1_REALTIMETRAFFIC);
        ButterKnife.bind(this);
        makeStatusBarTranslucent();

        EditText metSearch = findViewById(R.id.met_search);
        // TYPE_NULL disables text editing, so a tap on the field only triggers the click listener
        // that opens SearchActivity.
        Objects.requireNonNull(metSearch).setInputType(InputType.TYPE_NULL);
        metSearch.setOnClickListener(view -> {
            startActivity(new Intent(SearchHomeActivity.this, SearchActivity.class));
        });

        //历史记录 TabList
        mSegmentLine = findViewById(R.id.segment_line);
        // Tab indexes follow list order, 0 for history and 1 for collected, which is the numbering
        // selectTab expects.
        List<ItemCategory> tabList = new ArrayList<>();
        ItemCategory itemCategory1 = new ItemCategory();
        itemCategory1.categoryname = "历史线路";
        tabList.add(itemCategory1);
        ItemCategory itemCategory2 = new ItemCategory();
        itemCategory2.categoryname = "收藏线路";
        tabList.add(itemCategory2);
        if (mSegmentLine != null) {
            mSegmentLine.init(tabList);
            mSegmentLine.setDivideAutoSize(false);
            mSegmentLine.setTabSwitchListener((index, id) -> selectTab(index));
        }

        //添加历史记录、收藏线路Fragment
        mHistoryLineFragment = new HistoryLineFragment();
        mCollectedLineFragment = new CollectedLineFragment();
        Intent intent = getIntent();

        mSelectCollection = false;
        if (intent != null) {
            mSelectCollection = intent.getBooleanExtra(EXTRA_SELECT_COLLECT, false);
        }
        // The start tab comes from the extra and falls back to history when there is no intent or
        // no extra.
        selectTab(mSelectCollection ? 1 : 0);
        swipeRefresh.setOnRefreshListener(() -> {
            // A refresh requests a new location, which leads to a new nearby-station load, and
            // also reloads the visible tab's list.
            LBSLocationManagerProxy.getInstance().requestLocationUpdates(this, this);
            if (mTabPosition == 0) {
                mHistoryLineFragment.refreshHistoryLine();
            } else {
                mCollectedLineFragment.refreshCollectedLine();
            }
        });
    }

    @Override
    protected void initData() {
        // First location request; its callback triggers the first nearby-station load.
        LBSLocationManagerProxy.getInstance().requestLocationUpdates(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow behaves like the back button.
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Shows the history lines or the collected lines fragment
     *
     * @param position 0 for history lines, 1 for collected lines
     */
    private void selectTab(int position) {
        // Any position other than 1 falls back to the history fragment.
        Fragment fragment = mHistoryLineFragment;
        if (position == 1) {
            // The segment control is moved here only when the activity was opened with the collect
            // extra, because a user tap has already selected the tab; the flag is reset so later
            // calls don't repeat this.
            if (mSelectCollection) {
                mSegmentLine.setCurrentSelTab(1);
                mSelectCollection = false;
            }
            fragment = mCollectedLineFragment;
        }

        // replace removes whatever fragment is in the container, so only one tab's fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        mTabPosition = position;
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        ErrorLogger.log("onLocationUpdate");
        CityInfo cityInfo = CityPrefs.getCityInfo(getApplication());
        // The fix is used only when its area code or city code matches the selected city; a
        // position in another city falls back to the city's default coordinates, which keeps the
        // nearby search inside the selected city.
        if (BusLineUtils.isCityCodeMatch(lbsLocation.getAdCode(), cityInfo)
                || BusLineUtils.isCityShortNameMatch(lbsLocation.getCityCode(), cityInfo)) {
            mLocated = true;
            sLocatedLatitude = lbsLocation.getLatitude();
            sLocatedLongitude = lbsLocation.getLongitude();
        } else {
            mLocated = false;
            // CityInfo stores coordinates as text that is parsed here; a non-numeric value makes
            // parseDouble throw NumberFormatException.
            sLocatedLongitude = Double.parseDouble(Objects.requireNonNull(cityInfo).getLongitudeInfo());
            sLocatedLatitude = Double.parseDouble(cityInfo.getLatitudeInfo());
        }
        ((SearchHomePresenter) mPresenter).loadNearbyStations(String.valueOf(sLocatedLongitude), String.valueOf(sLocatedLatitude), CityPrefs.getCityAppKey(getApplication()));
    }


    @Override
    public void onLocationFailed(int s) {
        mLocated = false;
        // The spinner is stopped here on failure, while after a successful fix it stops only when
        // the station result or error arrives.
        swipeRefresh.setRefreshing(false);
        //定位失败,使用城市的默认经纬度搜索
        CityInfo cityInfo = CityPrefs.getCityInfo(getApplication());
        // Without city info the earlier static values are kept, and these are 0.0 if nothing has
        // been stored yet in this process.
        if (cityInfo != null) {
            sLocatedLatitude = Double.parseDouble(cityInfo.getLatitudeInfo());
            sLocatedLongitude = Double.parseDouble(cityInfo.getLongitudeInfo());
        }
        ((SearchHomePresenter) mPresenter).loadNearbyStations(String.valueOf(sLocatedLongitude), String.valueOf(sLocatedLatitude), CityPrefs.getCityAppKey(getApplication()));
        ErrorLogger.error("onLocationFailed");

    }


    @Override
    public void updateNearbyStation(List<NearByStation> nearByStations) {
        swipeRefresh.setRefreshing(false);
        if (nearByStations != null && nearByStations.size() > 0) {
            // Only the first station in the returned list is shown, and it is kept for the card's
            // click handler.
            NearByStation station = nearByStations.get(0);
            mNearestStation = station;
            tvStationName.setText(station.getStationName());
            // Distance runs from the stored coordinates to the station and gets an m suffix, so a
            // distance of 350 is shown as "350m".
            tvDistance.setText(String.format("%sm", MapUtils.distanceInt(sLocatedLongitude, sLocatedLatitude, station.getLongitude(), station.getLatitude())));
            String busLines = BusLineUtils.joinLineNames(station.getStationLines());
            tvBusLines.setText(busLines);
        } else {
            // A null or empty result puts placeholder text in the name and lines fields and clears
            // the distance; mNearestStation keeps its earlier value.
            tvStationName.setText("暂无数据");
            tvDistance.setText("");
            tvBusLines.setText("暂无数据");
        }
    }

    @Override
    public void showErrorToast(String message) {
        swipeRefresh.setRefreshing(false);
        ToastHelper.showToast(this, message);
        // Uses the same placeholders as an empty result, so a failed load doesn't leave stale
        // station data on screen.
        tvStationName.setText("暂无数据");
        tvDistance.setText("");
        tvBusLines.setText("暂无数据");
    }

    @OnClick({R.id.ll_nearest_station, R.id.tv_find_bus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_nearest_station:
                // Tapping the card does nothing until a nearest station has been loaded.
                if (mNearestStation != null) {
                    StationDetailMapActivity.startActivityWithLaLng(SearchHomeActivity.this,
                            mNearestStation.getLatitude(), mNearestStation.getLongitude());
                }
                break;
            case R.id.tv_find_bus:
                // Opens the map at the stored coordinates, which are the city's default ones when
                // the device was not located in that city.
                StationDetailMapActivity.startActivityWithLaLng(SearchHomeActivity.this, sLocatedLatitude, sLocatedLongitude);
                break;
            default:
                break;
        }

    }
}
