/*
 * Shows one bus line on an AMap map. The caller passes a line name, start and end station names
 * and their coordinates as intent extras; initView stores them and prepares the map, and initData
 * starts an asynchronous search by line name in the saved city. The result arrives in
 * onBusLineSearched. It picks one returned line, first by how near its end stations lie to the
 * requested points and then by matching station names, and hands that line to BusLinePlanner to
 * draw. Until then the map centres on the saved city once it has loaded, and each lifecycle
 * callback is forwarded to the MapView.
 */
package com.fenvolin.busride.busline20.linemap;

import com.fenvolin.busride.busline20.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusLineQuery;
import com.amap.api.services.busline.BusLineResult;
import com.amap.api.services.busline.BusLineSearch;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.planline.overlay.BusLinePlanner;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;

import java.util.List;

public class LineMapActivity extends BaseActivity implements BusLineSearch.OnBusLineSearchListener {

    /**
     * Intent extra keys a caller fills in. initView reads all seven, and any coordinate that is
     * left out comes back as 0.
     */
    public static final String EXTRA_LINE_NAME = "line_name";
    public static final String EXTRA_END_STATION = "end_station";

    public static final String EXTRA_START_STATION = "start_station";
    public static final String EXTRA_START_LATITUDE = "start_latitude";
    public static final String EXTRA_START_LONGITUDE = "start_longitude";
    public static final String EXTRA_END_LATITUDE = "end_latitude";
    public static final String EXTRA_END_LONGITUDE = "end_longitude";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.btn_locate)
    Button btnLocate;

    private String mLineName;

    private String mEndStation;

    private String mStartStation;
    /**
     * Requested endpoint coordinates, which onBusLineSearched compares with the first and last
     * station of each line found.
     */
    private double mStartLatitude;
    private double mStartLongitude;
    private double mEndLatitude;
    private double mEndLongitude;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The MapView needs its own lifecycle calls: onCreate here with the saved state, then
        // onResume, onPause, onSaveInstanceState and onDestroy forwarded below.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.bchy_activity_line_map;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Station names and the line name may be null if the caller omitted them.
        // startStationContains and endStationContains treat null as no match, and tvTitle simply
        // shows nothing.
        mLineName = getIntent().getStringExtra(EXTRA_LINE_NAME);
        mStartStation = getIntent().getStringExtra(EXTRA_START_STATION);
        mStartLatitude = getIntent().getDoubleExtra(EXTRA_START_LATITUDE, 0);
        mStartLongitude = getIntent().getDoubleExtra(EXTRA_START_LONGITUDE, 0);
        mEndStation = getIntent().getStringExtra(EXTRA_END_STATION);
        mEndLatitude = getIntent().getDoubleExtra(EXTRA_END_LATITUDE, 0);
        mEndLongitude = getIntent().getDoubleExtra(EXTRA_END_LONGITUDE, 0);
        tvTitle.setText(mLineName);
        // The map is set up only after the fields are filled, though nothing in initMap reads
        // them.
        initMap();
    }

    private void initMap() {
        AMap aMap = mapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);


        // Runs once the map has loaded and centres it on the city saved in CityPrefs. With no
        // saved city the camera stays where it is, and a latitude or longitude string that is not
        // a number makes parseDouble throw.
        aMap.setOnMapLoadedListener(() -> {
            CityInfo city = CityPrefs.getCityInfo(getApplication());
            if (city != null) {
                double cityLatitude = Double.parseDouble(city.getLatitudeInfo());
                double cityLongitude = Double.parseDouble(city.getLongitudeInfo());
                moveToPos(new LatLng(cityLatitude, cityLongitude));

            }
        });

    }

    public void moveToPos(LatLng latLng) {
        // Zoom level 12 is fixed, so every call shows the same scale around the given point.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
    }

    // Trims the line name to the span between its first and last ASCII letter or digit.
    private static String getBusLineName(final String lineName) {
        // isDigit, isUpperCase and isLowerCase accept any Unicode digit or cased letter, but CJK
        // characters are neither, so "K12路" becomes "K12". With no such character, the whole name
        // is kept. "" returns "" and null throws.
        int start = 0;
        int end = lineName.length() - 1;
        for (int i = 0; i < lineName.length(); i++) {
            char c = lineName.charAt(i);
            if (Character.isDigit(c) || Character.isUpperCase(c) || Character.isLowerCase(c)) {
                start = i;
                break;
            }
        }
        for (int i = lineName.length() - 1; i >= 0; i--) {
            char c = lineName.charAt(i);
            if (Character.isDigit(c) || Character.isUpperCase(c) || Character.isLowerCase(c)) {
                end = i;
                break;
            }
        }

        if (start <= lineName.length() - 1 && end + 1 <= lineName.length()) {
            return lineName.substring(start, end + 1);
        }
        return lineName;
    }

    @Override
    protected void initData() {
        // Reads mLineName, so initView must already have filled it. getBusLineName throws on null,
        // which means a missing line-name extra fails here.
        BusLineQuery query = new BusLineQuery(getBusLineName(mLineName), BusLineQuery.SearchType.BY_LINE_NAME, CityPrefs.getCityCode(this));
        int PAGE_SIZE = 50;
        // Only page 1 with up to 50 lines is requested. Any match beyond those 50 is never seen by
        // onBusLineSearched.
        query.setPageSize(PAGE_SIZE);
        int PAGE_BEGIN = 1;
        query.setPageNumber(PAGE_BEGIN);

        BusLineSearch mBusLineSearch = new BusLineSearch(this, query);
        mBusLineSearch.setOnBusLineSearchListener(this);
        // Returns at once. The result comes back through onBusLineSearched, because this activity
        // is the registered listener.
        mBusLineSearch.searchBusLineAsyn();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button acts as back and consumes the event by returning true. Every other
        // item goes to the superclass, whose answer is returned.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;

    }


    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own destroy, which mirrors onCreate, where it
        // is created after.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusLineSearched(BusLineResult result, int rCode) {
        // A null result or an empty line list both end in the same "no data" toast at the end.
        List<BusLineItem> busLineItems = result == null ? null : result.getBusLines();
        if (busLineItems != null && busLineItems.size() > 0) {
            BusLineItem busLineItem = null;
            // Prefer a line whose first or last station lies within 1000 of the requested start or end point.
            for (BusLineItem b : result.getBusLines()) {
                // Lines with no stations are skipped, because get(0) and get(size - 1) need at
                // least one station. With exactly one station, that station is both the start and
                // the end.
                if (b.getBusStations() != null && b.getBusStations().size() > 0) {
                    // distanceInt takes longitude before latitude for both points.
                    int startDistance = MapUtils.distanceInt(
                            mStartLongitude, mStartLatitude,
                            b.getBusStations().get(0).getLatLonPoint().getLongitude(), b.getBusStations().get(0).getLatLonPoint().getLatitude());
                    int endDistance = MapUtils.distanceInt(
                            mEndLongitude, mEndLatitude,
                            b.getBusStations().get(b.getBusStations().size() - 1).getLatLonPoint().getLongitude(),
                            b.getBusStations().get(b.getBusStations().size() - 1).getLatLonPoint().getLatitude());
                    // If the coordinate extras were missing, the requested point is (0, 0). That
                    // lies far from any real station, so this pass finds nothing and the name
                    // match below decides.
                    if (startDistance < 1000 || endDistance < 1000) {
                        busLineItem = b;
                        break;
                    }
                }
            }

            // Otherwise fall back to matching station names.
            if (busLineItem == null) {
                // Takes the first line whose originating or terminal station matches by name, in
                // the order the search returned them.
                for (BusLineItem b : result.getBusLines()) {
                    if (startStationContains(b) || endStationContains(b)) {
                        busLineItem = b;
                        break;
                    }
                }
            }

            if (busLineItem != null) {
                // The chosen line is drawn on the same map instance, calling setup, then drawLine,
                // then addMarkers.
                BusLinePlanner busLinePlanner = new BusLinePlanner(this, mapView.getMap(), busLineItem);
                busLinePlanner.setup();
                busLinePlanner.drawLine();
                busLinePlanner.addMarkers();
            } else {
                ToastHelper.showToast(this, "高德暂无该条公交线路数据");
            }
        } else {
            ToastHelper.showToast(this, "高德暂无该条公交线路数据");
        }
    }

    private boolean endStationContains(BusLineItem busLine) {
        // Matches when either name contains the other. For example, a requested "Central Square"
        // matches a terminal "Central", and the reverse also holds. An empty or null name on
        // either side never matches.
        return !TextUtils.isEmpty(busLine.getTerminalStation())
                && !TextUtils.isEmpty(mEndStation)
                && (busLine.getTerminalStation().contains(mEndStation)
                || mEndStation.contains(busLine.getTerminalStation()));
    }

    private boolean startStationContains(BusLineItem busLine) {
        // Same containment test in both directions as endStationContains, applied to the
        // originating station and mStartStation.
        return !TextUtils.isEmpty(busLine.getOriginatingStation())
                && !TextUtils.isEmpty(mStartStation)
                && (busLine.getOriginatingStation().contains(mStartStation) || mStartStation.contains(busLine.getOriginatingStation()));
    }

}
