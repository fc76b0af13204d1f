/*
 * Drives a bus-transfer planning screen: it takes a start and a destination, asks the map route
 * service for public transit plans, ranks them, lists them and records each successful query in a
 * local history database. Both ends live in the static fromLatLng and toLatLng fields on
 * HomeLinePlanFragment, so the methods here read and write that shared state instead of fields of
 * their own. An end of type 1 stands for the device position and is filled by a location request
 * before searching; a type 2 end carries fixed coordinates and is searched at once. Route results
 * arrive asynchronously in the route search listener, which turns them into adapter rows and then
 * saves the query.
 */
package com.fenvolin.busride.planline.ui;

import com.fenvolin.busride.planline.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkRouteResult;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.TransferHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.TranferStationEntity;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.ErrorHandlingListener;
import com.fenvolin.busride.planline.adapter.XiaomaLinePlanAdapter;
import com.fenvolin.busride.planline.StaticHolder;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.fragment.HomeLinePlanFragment;
import com.fenvolin.busride.planline.model.LinePlanBean;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;
import com.fenvolin.busride.planline.utils.RouteUtils;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen that acts as the location listener for its own position requests and as the adapter's
 * callback when a saved history entry is tapped, replaying that entry as a new search.
 */
public class LinePlanActivity extends BaseActivity implements LBSLocationListener, XiaomaLinePlanAdapter.OnTransferClickListener {
    /**
     * Request kinds for getOftenUseLocationList: TO_HOME picks the saved entry with location type
     * 1, TO_COMPANY the one with location type 2.
     */
    private static final int TO_HOME = 11;
    private static final int TO_COMPANY = 12;

    /**
     * Start and destination labels in the list header; they double as buttons that open the place
     * picker.
     */
    private TextView mTvUplineStopName;
    private TextView mTvDownlineStopName;

    private RouteSearch routeSearch;
    private RecyclerView mRvLinePlan;
    /**
     * Holds the application context, used for the route search, the preferences and the history
     * database.
     */
    public Context mContext;
    private XiaomaLinePlanAdapter linePlanAdapter;
    /**
     * Retry footer, attached to the list only after a location request fails and removed again
     * once a location or a route result arrives.
     */
    private View mFooter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("XiaomaLinePlanFragment", "onCreate");
        super.onCreate(savedInstanceState);
        // initView runs before initLinePlan because the latter writes to the header labels and may
        // start a search through routeSearch, both created in initView.
        setContentView(R.layout.activity_line_plan, false, true);
        initView();
        initLinePlan();
    }

    private void initView() {
        setTitle("线路规划");
        findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        mContext = this.getApplicationContext();
        mRvLinePlan = (RecyclerView) findViewById(R.id.rv_linePlan);
        // The adapter is created before initListViewHeader, which attaches the header to it and
        // binds the label fields.
        linePlanAdapter = new XiaomaLinePlanAdapter(this);
        linePlanAdapter.setmAsHistory(false);
        linePlanAdapter.setmTransferOnCliclListener(this);
        initListViewHeader();
        mRvLinePlan.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLinePlan.setAdapter(linePlanAdapter);
        routeSearch = new RouteSearch(mContext);
        // Only bus results are requested by this screen, so the drive, walk and ride callbacks
        // stay empty.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                hideLoading();
                // A null result, null path list or empty path list all end in a toast instead of a
                // list, and nothing is saved to history.
                if (busRouteResult == null || busRouteResult.getPaths() == null || busRouteResult.getPaths().size() <= 0) {
                    ToastHelper.showToast(getApplicationContext(), "暂时无法规划出具体的线路方案");
                } else {
                    // The retry footer is dropped and the raw result stored in StaticHolder before
                    // parsing; the query is written to history only after rows were built from a
                    // non-empty result.
                    linePlanAdapter.removeFooterView();
                    StaticHolder.setValue(busRouteResult);
                    parserContent(busRouteResult);
                    saveQueryData();
                }
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });
    }

    private void initLinePlan() {

        // The launch intent chooses one of three setups: home or company trips start from the
        // device position and fetch the destination from the saved places; a trip from the device
        // position gets its destination from the extras; otherwise the extras set just the start
        // or just the destination.
        if (TextUtils.equals(getIntent().getStringExtra("line_plan_from_main_page_type"), "line_plan_activity_for_home")) {

            // Type 1 marks the start as the device position, so any search first requests a
            // location fix to fill its coordinates.
            HomeLinePlanFragment.fromLatLng = new TranferStationEntity(1);
            HomeLinePlanFragment.fromLatLng.setAddressName("我的位置");
            getOftenUseLocationList(TO_HOME);
        } else if (TextUtils.equals(getIntent().getStringExtra("line_plan_from_main_page_type"), "line_plan_activity_for_company")) {

            HomeLinePlanFragment.fromLatLng = new TranferStationEntity(1);
            HomeLinePlanFragment.fromLatLng.setAddressName("我的位置");
            getOftenUseLocationList(TO_COMPANY);
        } else {
            if (getIntent().getBooleanExtra("type_plan_from_my_location", false)) {

                // This branch only sets both ends; onResume fills the labels, and a search begins
                // when the user changes an end or swaps them.
                HomeLinePlanFragment.fromLatLng = new TranferStationEntity(1);
                HomeLinePlanFragment.fromLatLng.setAddressName("我的位置");
                HomeLinePlanFragment.toLatLng = new TranferStationEntity(2);
                HomeLinePlanFragment.toLatLng.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                HomeLinePlanFragment.toLatLng.setLatLng((LatLng) getIntent().getParcelableExtra("line_plan_lalng"));
            } else {
                // Only one end is replaced here, so the other keeps whatever value the shared
                // static field already holds; searchTransByGeo does nothing if either end is still
                // null.
                if (TextUtils.equals(getIntent().getStringExtra("line_plan_type"), "line_plan_start")) {
                    HomeLinePlanFragment.fromLatLng = new TranferStationEntity(2);
                    HomeLinePlanFragment.fromLatLng.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                    HomeLinePlanFragment.fromLatLng.setLatLng((LatLng) getIntent().getParcelableExtra("line_plan_lalng"));
                } else if (TextUtils.equals(getIntent().getStringExtra("line_plan_type"), "line_plan_end")) {
                    HomeLinePlanFragment.toLatLng = new TranferStationEntity(2);
                    HomeLinePlanFragment.toLatLng.setAddressName(getIntent().getStringExtra("line_plan_address_name"));
                    HomeLinePlanFragment.toLatLng.setLatLng((LatLng) getIntent().getParcelableExtra("line_plan_lalng"));
                }
                updateUpAndDownStopView();
                searchTransByGeo();
            }
        }
    }


    /**
     * Fetches the user's saved places and uses the matching one as the destination; when the user
     * is not logged in it returns at once, so no destination is set and no search runs.
     */
    private void getOftenUseLocationList(int type) {
        if (!CityPrefs.isLoggedIn(this)) {
            return;
        }

        OftenUseLocationClient.getInstance().getOftenUseLocations(new ErrorHandlingListener<List<OftenUseLocationItem>>(this) {
            @Override
            public void onSuccess(List<OftenUseLocationItem> oftenUseLocationResp) {

                applyOftenUseLocations(oftenUseLocationResp);
            }

            /**
             * 处理家或者公司的线路规划
             */
            public void applyOftenUseLocations(List<OftenUseLocationItem> oftenUseLocationResp) {
                // Stops at the first matching entry, so with duplicates the earliest in the list
                // wins; when none matches, toLatLng keeps its previous value and the search
                // returns early if that is null.
                for (OftenUseLocationItem item : oftenUseLocationResp) {

                    if (type == TO_COMPANY) {

                        if (item.getLocationType() == 2) {
                            // An empty latitude or longitude string becomes 0, e.g. an empty
                            // latitude with longitude "116.4" gives the point (0, 116.4).
                            LatLng latLng = new LatLng(TextUtils.isEmpty(item.getLatitudeInfo()) ? 0 : Double.parseDouble(item.getLatitudeInfo()),
                                    TextUtils.isEmpty(item.getLongitudeInfo()) ? 0 : Double.parseDouble(item.getLongitudeInfo()));
                            HomeLinePlanFragment.toLatLng = new TranferStationEntity(2);
                            HomeLinePlanFragment.toLatLng.setAddressName(item.getLocationName());
                            HomeLinePlanFragment.toLatLng.setLatLng(latLng);
                            break;
                        }
                    } else if (type == TO_HOME) {

                        if (item.getLocationType() == 1) {
                            LatLng latLng = new LatLng(TextUtils.isEmpty(item.getLatitudeInfo()) ? 0 : Double.parseDouble(item.getLatitudeInfo()),
                                    TextUtils.isEmpty(item.getLongitudeInfo()) ? 0 : Double.parseDouble(item.getLongitudeInfo()));
                            HomeLinePlanFragment.toLatLng = new TranferStationEntity(2);
                            HomeLinePlanFragment.toLatLng.setAddressName(item.getLocationName());
                            HomeLinePlanFragment.toLatLng.setLatLng(latLng);
                            break;
                        }
                    }
                }

                // The search runs first and the labels are refreshed afterwards, so with a type 1
                // start the "locating" text set by getLocation is replaced by the address names.
                searchTransByGeo();
                updateUpAndDownStopView();
            }
        });
    }

    /**
     * The header holds the start and destination labels and the swap button; its home section is
     * hidden on this screen.
     */
    private void initListViewHeader() {
        View header = getLayoutInflater().inflate(R.layout.fragment_xiaomaline_plan_list_header, null);
        linePlanAdapter.setHeaderView(header);
        initHeaderStartAndEndView(header);
        header.findViewById(R.id.ll_home).setVisibility(View.GONE);
        // Inflated once here and attached only when locating fails.
        mFooter = getLayoutInflater().inflate(R.layout.view_line_planlist_foot, null);
    }

    private void initHeaderStartAndEndView(View view) {
        mTvUplineStopName = (TextView) view.findViewById(R.id.tv_upline_stop_name);
        mTvDownlineStopName = (TextView) view.findViewById(R.id.tv_downline_stop_name);
        ImageView ivFlip = (ImageView) view.findViewById(R.id.iv_flip);
        // Request code 2008 returns the destination and 2007 the start; onActivityResult tells the
        // two apart by these codes.
        mTvDownlineStopName.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchPoiActivity.class);
            intent.putExtra("is_form_home", false);
            startActivityForResult(intent, 2008);
        });
        mTvUplineStopName.setOnClickListener(v -> {
            Intent intent = new Intent(this, SearchPoiActivity.class);
            intent.putExtra("is_form_home", false);
            startActivityForResult(intent, 2007);
        });
        ivFlip.setOnClickListener((v -> {
            onChange();
        }));
    }


    /**
     * Writes both ends into the header labels, using an empty text for a null end, and copies the
     * shown texts into the adapter so its rows use the same names.
     */
    private void updateUpAndDownStopView() {
        mTvDownlineStopName.setText(HomeLinePlanFragment.toLatLng != null ? HomeLinePlanFragment.toLatLng.getAddressName() : "");
        mTvUplineStopName.setText(HomeLinePlanFragment.fromLatLng != null ? HomeLinePlanFragment.fromLatLng.getAddressName() : "");
        if (HomeLinePlanFragment.toLatLng == null) {
            mTvDownlineStopName.setHint("终点");
        }
        if (linePlanAdapter != null) {
            linePlanAdapter.setDestStopName(mTvDownlineStopName.getText().toString());
            linePlanAdapter.setStartStopName(mTvUplineStopName.getText().toString());
        }
    }

    /**
     * The ends are static and other screens can change them while this one is paused, so the
     * labels are reread on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateUpAndDownStopView();
    }

    /**
     * The result code is not checked: any returned intent with data applies its name and point,
     * while a null intent leaves everything unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            String addressName = data.getStringExtra("line_plan_address_name");
            LatLng latLng = data.getParcelableExtra("line_plan_lalng");
            switch (requestCode) {
                case 2008:
                    mTvDownlineStopName.setText(addressName);
                    if (linePlanAdapter != null) {
                        linePlanAdapter.setDestStopName(addressName);
                    }
                    // A picked place is always stored as type 2, so it is searched with its own
                    // coordinates and no location request.
                    HomeLinePlanFragment.toLatLng = new TranferStationEntity(2);
                    HomeLinePlanFragment.toLatLng.setAddressName(addressName);
                    HomeLinePlanFragment.toLatLng.setLatLng(latLng);
                    searchTransByGeo();
                    break;
                case 2007:
                    mTvUplineStopName.setText(addressName);
                    if (linePlanAdapter != null) {
                        linePlanAdapter.setStartStopName(addressName);
                    }
                    HomeLinePlanFragment.fromLatLng = new TranferStationEntity(2);
                    HomeLinePlanFragment.fromLatLng.setLatLng(latLng);
                    HomeLinePlanFragment.fromLatLng.setAddressName(addressName);
                    searchTransByGeo();
                    break;

            }
        }
    }

    /**
     * Swaps start and destination, including their types, so a device-position start becomes a
     * device-position destination; a search runs only when both ends are set after the swap.
     */
    public void onChange() {
        TranferStationEntity tempLatLng = HomeLinePlanFragment.fromLatLng;
        HomeLinePlanFragment.fromLatLng = HomeLinePlanFragment.toLatLng;
        HomeLinePlanFragment.toLatLng = tempLatLng;
        updateUpAndDownStopView();
        if (HomeLinePlanFragment.fromLatLng != null && HomeLinePlanFragment.toLatLng != null) {
            searchTransByGeo();
        }
    }

    /**
     * Shows a "locating" text on each type 1 end and asks for one position fix; the answer comes
     * back in onLocationUpdate or onLocationFailed.
     */
    private void getLocation() {
        if (HomeLinePlanFragment.fromLatLng != null && HomeLinePlanFragment.fromLatLng.getType() == 1) {
            mTvUplineStopName.setText("定位中");
        }
        if (HomeLinePlanFragment.toLatLng != null && HomeLinePlanFragment.toLatLng.getType() == 1) {
            mTvDownlineStopName.setText("定位中");
        }
        LocationManager.doLbsLocation(LauncherApplicationAgent.getInstance().getApplicationContext(), this);
    }

    /**
     * Sends the transit query for both ends' coordinates in the saved city; the answer comes back
     * in onBusRouteSearched. It reads getLatLng directly, so for a type 1 end it must run only
     * after onLocationUpdate has stored the position.
     */
    private void doSearchTransByGeo() {
        if (HomeLinePlanFragment.fromLatLng == null || HomeLinePlanFragment.toLatLng == null)
            return;
        String cityCode = CityPrefs.getCityCode(mContext);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(HomeLinePlanFragment.fromLatLng.getLatLng().latitude, HomeLinePlanFragment.fromLatLng.getLatLng().longitude),
                new LatLonPoint(HomeLinePlanFragment.toLatLng.getLatLng().latitude, HomeLinePlanFragment.toLatLng.getLatLng().longitude));
        // The second and fourth arguments are fixed query options; the city code limits the search
        // to the saved city.
        RouteSearch.BusRouteQuery query = new RouteSearch.BusRouteQuery(fromAndTo, 0, cityCode, 1);
        routeSearch.calculateBusRouteAsyn(query);
        // A score report is triggered for every query sent, whether or not routes are later found.
        TaskUtils.scoreReportByLinePlan();
    }


    /**
     * Entry point for every new search: it clears the old rows, shows the loading state and either
     * locates first (either end of type 1) or queries at once (both ends type 2).
     */
    public void searchTransByGeo() {
        if (HomeLinePlanFragment.fromLatLng == null || HomeLinePlanFragment.toLatLng == null)
            return;
        if (linePlanAdapter != null) {
            linePlanAdapter.clearLinePlan();
        }
        if (HomeLinePlanFragment.fromLatLng.getType() == 1 || HomeLinePlanFragment.toLatLng.getType() == 1) {
            showLoading();
            getLocation();
        } else {
            showLoading();
            doSearchTransByGeo();
        }
    }


    /**
     * Copies names, coordinates and types of both ends plus the current time into a history row,
     * so searchRout can later rebuild the same ends, including their types.
     */
    public void saveQueryData() {
        if (HomeLinePlanFragment.fromLatLng != null && HomeLinePlanFragment.toLatLng != null) {
            TransferHistoryEntity entity = new TransferHistoryEntity();
            entity.setStartPosition(HomeLinePlanFragment.fromLatLng.getAddressName());
            entity.setEndPosition(HomeLinePlanFragment.toLatLng.getAddressName());
            entity.setStartLat(HomeLinePlanFragment.fromLatLng.getLatLng().latitude);
            entity.setStartLng(HomeLinePlanFragment.fromLatLng.getLatLng().longitude);
            entity.setStartType(HomeLinePlanFragment.fromLatLng.getType());
            entity.setEndLat(HomeLinePlanFragment.toLatLng.getLatLng().latitude);
            entity.setEndLng(HomeLinePlanFragment.toLatLng.getLatLng().longitude);
            entity.setEndType(HomeLinePlanFragment.toLatLng.getType());
            entity.setLastQueryTimes(System.currentTimeMillis());
            addTranferHistory(entity);
        }
    }

    /**
     * Runs on a new single-thread executor; shutdown still lets the queued task finish and then
     * frees the thread. Old rows over the limit are deleted before the insert.
     */
    private void addTranferHistory(TransferHistoryEntity entity) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TransferHistoryDao transferHistoryDao = PlanHistoryDatabase.getDatabase(mContext).transferHistoryDao();
                transferHistoryDao.deleteAboveLimit();
                transferHistoryDao.insert(entity);
            }
        });
        executor.shutdown();
    }


    //    获取到的线路规划解析方式
    public void parserContent(BusRouteResult result) {
        // Builds one row per path, then marks the best rows for time, walking, number of bus lines
        // and cost.
        List<LinePlanBean> linePlanBeans = new ArrayList<>();
        List<BusPath> paths = result.getPaths();
        if (paths != null && paths.size() > 0) {
            for (BusPath busPath : paths) {
                String subTitle = "";
                int steps = 0;
                // The title joins one part per step: a taxi marker, the bus lines of that step
                // joined by "/", and a railway trip with its number of runs.
                int length = busPath.getSteps().size();
                for (int i = 0; i < length; i++) {   //   遍历步骤BusStep对象获取公交详情
                    BusStep busstep = busPath.getSteps().get(i);
                    // Together with the check at 408, a step with a taxi adds the taxi marker
                    // once: here when the taxi name is empty, later after the railway part when it
                    // has one.
                    if (busstep.getTaxi() != null && TextUtils.isEmpty(busstep.getTaxi().getmSname()) && busstep.getTaxi() != null) {
                        subTitle = subTitle + " <img src=''></img>  出租车";
                    }
                    List<RouteBusLineItem> routeBusItems = busstep.getBusLines();
                    if (routeBusItems != null && routeBusItems.size() > 0) {
                        String busRouteName = "";
                        for (RouteBusLineItem routeBusItem : routeBusItems) {
                            if (routeBusItem != null) {
                                String itemRouteName = routeBusItem.getBusLineName();
                                if (!TextUtils.isEmpty(itemRouteName)) {
                                    // A name like "12路(东站--西站)" is cut to "12路"; each named
                                    // alternative line also adds one to steps, so a step offering
                                    // two lines counts as two.
                                    if (itemRouteName.contains("(")) {
                                        itemRouteName = itemRouteName.substring(0, itemRouteName.indexOf("("));
                                    }
                                    busRouteName += "/" + itemRouteName;
                                    steps++;
                                }

                            }
                        }
                        // The leading "/" is dropped only for steps after the first; two lines
                        // "12路" and "15路" give "12路/15路".
                        if ((i > 0) && (busRouteName.indexOf("/") == 0)) {
                            busRouteName = busRouteName.substring(1, busRouteName.length());
                        }
                        subTitle += " <img src=''></img> " + busRouteName;
                    }
                    RouteRailwayItem railway = busstep.getRailway();
                    if (railway != null && railway.getName() != null) {
                        // Shows the trip and the number of runs, counting the alternatives plus
                        // the main one: two alternatives give "(3个车次)".
                        subTitle = subTitle + " <img src=''></img>  " + railway.getTrip() + "( " + (railway.getAlters().size() + 1) + "个车次)";
                    }
                    TaxiItem taxi = busstep.getTaxi();
                    if (taxi != null && !TextUtils.isEmpty(taxi.getmSname())) {
                        subTitle = subTitle + " <img src=''></img>  出租车";
                    }
                }
                // When the title begins with the image marker, a prefix the length of the quoted
                // marker literal is cut off so the title does not open with it.
                if (subTitle.indexOf(" <img src=''></img>") == 0) {
                    subTitle = subTitle.substring("\" <img src=''></img>\"".length(), subTitle.length());
                }
                LinePlanBean linePlanBean = new LinePlanBean();
                linePlanBean.setTitle(subTitle);
                // Distance is in metres and shown in kilometres with two decimals, e.g. 12340
                // becomes "12.34"; walking distance is cut to whole metres.
                linePlanBean.setSubTitle("约" + RouteUtils.formatDuration(busPath.getDuration()) + " • " +
                        new DecimalFormat("0.00").format(busPath.getDistance() / 1000.0) + "公里 • 步行" + (int) busPath.getWalkDistance() + "米 • 票价  " + busPath.getCost() + "  元");
                // Duration is in seconds and is divided with integer division, so 1799 seconds
                // gives 29 minutes.
                linePlanBean.setTimeMinutes(busPath.getDuration() / 60);
                linePlanBean.setSteps(steps);
                linePlanBean.setWalkDistance(busPath.getWalkDistance());
                linePlanBean.setCost(busPath.getCost());
                linePlanBeans.add(linePlanBean);
            }
        }

        if (linePlanBeans != null && linePlanBeans.size() > 0) {
            LinePlanBean firstPlan = linePlanBeans.get(0);
            long timeMinutes = firstPlan.getTimeMinutes();
            int steps = firstPlan.getSteps();
            float walkDistance = firstPlan.getWalkDistance();
            float cost = firstPlan.getCost();
            // Finds the smallest time, step count, walking distance and cost over all rows,
            // starting from the first row.
            for (int i = 0; i < linePlanBeans.size(); i++) {
                if (linePlanBeans.get(i).getTimeMinutes() <= timeMinutes) {
                    timeMinutes = linePlanBeans.get(i).getTimeMinutes();
                }
                if (linePlanBeans.get(i).getSteps() <= steps) {
                    steps = linePlanBeans.get(i).getSteps();
                }
                if (linePlanBeans.get(i).getWalkDistance() <= walkDistance) {
                    walkDistance = linePlanBeans.get(i).getWalkDistance();
                }
                if (linePlanBeans.get(i).getCost() <= cost) {
                    cost = linePlanBeans.get(i).getCost();
                }
            }

            List<Object> timeList = new ArrayList<>();
            List<Object> walkDistanceList = new ArrayList<>();
            List<Object> stepsList = new ArrayList<>();
            List<Object> costList = new ArrayList<>();
            // Since each value is already the minimum, each list holds exactly the rows that tie
            // with it.
            for (int i = 0; i < linePlanBeans.size(); i++) {
                LinePlanBean linePlanBean = linePlanBeans.get(i);
                if (timeMinutes >= linePlanBean.getTimeMinutes()) {
                    timeList.add(linePlanBean);
                }
                if (walkDistance >= linePlanBean.getWalkDistance()) {
                    walkDistanceList.add(linePlanBean);
                }
                if (steps >= linePlanBean.getSteps()) {
                    stepsList.add(linePlanBean);
                }
                if (cost >= linePlanBean.getCost()) {
                    costList.add(linePlanBean);
                }
            }
            // The sort is stable and every row in a list has the same value, so the first row of
            // each list is the earliest tied row in path order.
            Collections.sort(timeList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    LinePlanBean bean1 = (LinePlanBean) o1;
                    LinePlanBean bean2 = (LinePlanBean) o2;
                    return compareByTime(bean1, bean2);
                }

                public int compareByTime(LinePlanBean bean1, LinePlanBean bean2) {
                    return (int) bean1.getTimeMinutes() - (int) bean2.getTimeMinutes();
                }
            });

            Collections.sort(walkDistanceList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {

                    LinePlanBean b1 = (LinePlanBean) o1;
                    LinePlanBean b2 = (LinePlanBean) o2;
                    return compareByWalkDistance(b1, b2);
                }

                public int compareByWalkDistance(LinePlanBean b1, LinePlanBean b2) {
                    return (int) b1.getWalkDistance() - (int) b2.getWalkDistance();
                }

            });
            Collections.sort(stepsList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    LinePlanBean b1 = (LinePlanBean) o1;
                    LinePlanBean b2 = (LinePlanBean) o2;
                    return compareBySteps(b1, b2);
                }

                public int compareBySteps(LinePlanBean b1, LinePlanBean b2) {
                    return b1.getSteps() - b2.getSteps();
                }


            });
            Collections.sort(costList, new Comparator<Object>() {
                @Override
                public int compare(Object o1, Object o2) {
                    LinePlanBean b1 = (LinePlanBean) o1;
                    LinePlanBean b2 = (LinePlanBean) o2;
                    return compareByCost(b1, b2);
                }

                public int compareByCost(LinePlanBean b1, LinePlanBean b2) {
                    return (int) b1.getCost() - (int) b2.getCost();
                }
            });

            // Every row whose title equals the winner's title gets the tag, so identical titles
            // share it; tags 0 to 3 stand for time, walking, steps and cost, joined by "-" when
            // one row wins several, e.g. "0-2".
            if (timeList.size() > 0) {
                LinePlanBean firstBean = (LinePlanBean) timeList.get(0);
                for (LinePlanBean linePlan : linePlanBeans) {
                    if (linePlan.getTitle().equals(firstBean.getTitle())) {
                        if (TextUtils.isEmpty(linePlan.getRightTag())) {
                            linePlan.setRightTag("0");
                        } else {
                            linePlan.setRightTag(linePlan.getRightTag() + "-0");
                        }
                    }
                }
            }
            if (walkDistanceList.size() > 0) {
                LinePlanBean firstBean = (LinePlanBean) walkDistanceList.get(0);
                for (LinePlanBean linePlan : linePlanBeans) {
                    if (linePlan.getTitle().equals(firstBean.getTitle())) {
                        if (TextUtils.isEmpty(linePlan.getRightTag())) {
                            linePlan.setRightTag("1");
                        } else {
                            linePlan.setRightTag(linePlan.getRightTag() + "-1");
                        }
                    }
                }
            }
            if (stepsList.size() > 0) {
                LinePlanBean firstBean = (LinePlanBean) stepsList.get(0);
                for (LinePlanBean linePlan : linePlanBeans) {
                    if (linePlan.getTitle().equals(firstBean.getTitle())) {
                        if (TextUtils.isEmpty(linePlan.getRightTag())) {
                            linePlan.setRightTag("2");
                        } else {
                            linePlan.setRightTag(linePlan.getRightTag() + "-2");
                        }
                    }
                }
            }
            if (costList.size() > 0) {
                LinePlanBean firstBean = (LinePlanBean) costList.get(0);
                for (LinePlanBean linePlan : linePlanBeans) {
                    if (linePlan.getTitle().equals(firstBean.getTitle())) {
                        if (TextUtils.isEmpty(linePlan.getRightTag())) {
                            linePlan.setRightTag("3");
                        } else {
                            linePlan.setRightTag(linePlan.getRightTag() + "-3");
                        }
                    }
                }
            }
        }
        // The adapter receives all rows in path order; the tags only mark them and do not reorder
        // them.
        linePlanAdapter.setLinePlans(linePlanBeans);
        linePlanAdapter.setmAsHistory(false);
        linePlanAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchRout(TransferHistoryEntity transferHistoryEntity) {
        LatLng startPosition = new LatLng(transferHistoryEntity.getStartLat(), transferHistoryEntity.getStartLng());
        LatLng endPosition = new LatLng(transferHistoryEntity.getEndLat(), transferHistoryEntity.getEndLng());
        HomeLinePlanFragment.fromLatLng = new TranferStationEntity(transferHistoryEntity.startType);
        HomeLinePlanFragment.fromLatLng.setLatLng(startPosition);
        HomeLinePlanFragment.fromLatLng.setAddressName(transferHistoryEntity.getStartPosition());
        HomeLinePlanFragment.toLatLng = new TranferStationEntity(transferHistoryEntity.endType);
        HomeLinePlanFragment.toLatLng.setAddressName(transferHistoryEntity.getEndPosition());
        HomeLinePlanFragment.toLatLng.setLatLng(endPosition);
        searchTransByGeo();
        updateUpAndDownStopView();
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        linePlanAdapter.removeFooterView();
        LatLng latLng = new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude());
        CityPrefs.setLocCityCode(mContext, lbsLocation.getCityCode());
        if (HomeLinePlanFragment.fromLatLng != null && HomeLinePlanFragment.fromLatLng.getType() == 1) {
            HomeLinePlanFragment.fromLatLng.setLatLng(latLng);
            // The label is set here and then rewritten by updateUpAndDownStopView from the stored
            // address name.
            mTvUplineStopName.setText("我的位置");
        }
        if (HomeLinePlanFragment.toLatLng != null && HomeLinePlanFragment.toLatLng.getType() == 1) {
            HomeLinePlanFragment.toLatLng.setLatLng(latLng);
            mTvDownlineStopName.setText("我的位置");
        }
        updateUpAndDownStopView();
        doSearchTransByGeo();

    }

    @Override
    public void onLocationFailed(int i) {
        hideLoading();
        linePlanAdapter.clearLinePlan();
        linePlanAdapter.clearTransfers();
        linePlanAdapter.setFooterView(mFooter);
        mFooter.findViewById(R.id.tv_retry).setOnClickListener(v -> {
            showLoading();
            getLocation();
        });
        if (HomeLinePlanFragment.fromLatLng != null && HomeLinePlanFragment.fromLatLng.getType() == 1) {
            mTvUplineStopName.setText("定位失败");
        } else if (HomeLinePlanFragment.toLatLng != null && HomeLinePlanFragment.toLatLng.getType() == 1) {
            mTvDownlineStopName.setText("定位失败");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops position updates for this listener so callbacks no longer reach a closed screen.
        LocationManager.removeUpdates(LauncherApplicationAgent.getInstance().getApplicationContext(), LinePlanActivity.this);
    }
}
