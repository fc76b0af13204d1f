/*
 * Shows one bus transit plan in detail: the route on a map, a swipeable pager of plan cards, and
 * the plan's steps with live bus arrival data in a draggable bottom sheet. onCreate reads the
 * intent extras and sets up views, the map and the sheet, then builds the plan list asynchronously
 * and hands it to showPlans, which fills the step list, starts the live-data request and sets up
 * the pager. Swiping the pager swaps the steps and resizes the pager at once; live data and the
 * map route are reloaded only when scrolling settles. currentPlanIndex, the cached card heights
 * and halfScreenHeight (the map's bottom camera padding) are shared by the pager, the sheet
 * callbacks and the camera code.
 */
package com.fenvolin.busride.busline.trafficplan.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.RouteBusLineItem;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.adapter.BottomSheetBehavior;
import com.fenvolin.busride.busline.trafficplan.adapter.ButtonAlphaBehavior;
import com.fenvolin.busride.busline.trafficplan.adapter.MyPagerAdapter;
import com.fenvolin.busride.busline.trafficplan.adapter.PlanDetailStepListAdapter;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.overlay.BusRouteOverlay;
import com.fenvolin.busride.busline.trafficplan.util.DimenUtil;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;
import com.fenvolin.busride.busline.trafficplan.model.ForecastBusInfo;
import com.fenvolin.busride.busline.trafficplan.model.LinePlanInfo;
import com.fenvolin.busride.busline.trafficplan.model.StationInfo;
import com.fenvolin.busride.busline.trafficplan.model.response.BusLineIdRes;
import com.fenvolin.busride.busline.trafficplan.model.response.BusLiveResponse;
import com.fenvolin.busride.busline.trafficplan.model.response.LineDetailModel;
import com.fenvolin.busride.busline.trafficplan.widget.MyViewPager;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The first route is drawn from onMapLoaded, so the overlay is only built once the map is ready.
 */
public class LinePlanDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener {
    private ImageView backButton;
    private MyViewPager planViewPager;
    private RecyclerView stepRecyclerView;
    private PlanDetailStepListAdapter stepListAdapter;
    private ArrayList<LinePlanInfo> linePlans;

    private MapView mapView;
    private BusRouteResult routeResult;
    private BusPath busPath;
    /**
     * Index of the plan shown. It comes from the intent, is reset to 0 when out of range, and
     * changes as the pager is swiped.
     */
    private int currentPlanIndex;
    private BusRouteOverlay routeOverlay;
    private LinearLayout indicatorLayout;
    private MyPagerAdapter pagerAdapter;
    /**
     * Card height in pixels for each plan index, measured the first time that page is selected and
     * reused after that.
     */
    private ArrayMap<Integer, Integer> pageHeights;
    private View bottomSheetView;
    private BottomSheetBehavior bottomSheetBehavior;
    private float lastSlideOffset;
    /**
     * Starts true, so tapping the top bar from the anchored state before any drag expands the
     * sheet.
     */
    private boolean slidingUp = true;
    /**
     * Bottom padding in pixels for the map camera, so the route stays clear of the sheet. It is
     * half the screen height when anchored and the current card height when collapsed.
     */
    private float halfScreenHeight;
    private ImageView topBarImage;
    private String departName;
    private String arriveName;
    private RecyclerView planStepRecyclerView;
    /**
     * Created in onCreate and set to null in onDestroy. The plan-list callbacks check for null to
     * ignore results that arrive after destroy.
     */
    private CompositeDisposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The names must be read before initViews passes them to the step adapter, and initViews
        // must run before initBottomSheet, which uses backButton and topBarImage.
        readIntent(getIntent());
        setContentView(TrafficPlanResources.Layouts.activity_line_plan_detail);
        initStatusBar(savedInstanceState);
        // Must exist before loadPlans, because loadLiveData adds its request to it.
        disposable = new CompositeDisposable();
        initViews(savedInstanceState);
        initBottomSheet();
        loadPlans();
    }



    void initBottomSheet() {
        int height = DimenUtil.getScreenHeight(this);
        // For example, a 1920 px screen gives 960, and moveCameraToRoute then uses 1010 px of
        // bottom padding.
        halfScreenHeight = height * 1.0f / 2.0f;

        // Uses the same view id as stepRecyclerView, so this replaces its layout manager with
        // another vertical LinearLayoutManager.
        planStepRecyclerView = (RecyclerView) findViewById(TrafficPlanResources.Ids.rv_plan_step_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        planStepRecyclerView.setLayoutManager(linearLayoutManager);

        bottomSheetView = findViewById(TrafficPlanResources.Ids.bottom_sheet);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) bottomSheetView.getLayoutParams();
        BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>();
        params.setBehavior(behavior);

        //处理backButton
        CoordinatorLayout.LayoutParams backButtonParams = (CoordinatorLayout.LayoutParams) backButton.getLayoutParams();
        ButtonAlphaBehavior buttonAlphaBehavior = new ButtonAlphaBehavior(this, null);
        backButtonParams.setBehavior(buttonAlphaBehavior);

        ViewGroup.LayoutParams layoutParams = bottomSheetView.getLayoutParams();
        // The sheet is made as tall as the screen, so dragging it to expanded can cover the whole
        // map.
        layoutParams.height = height;
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        bottomSheetBehavior.setHideable(false);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_ANCHORED);

        // viewClick reads lastStatus to choose the next state, so the starting state is recorded
        // here as well.
        bottomSheetBehavior.lastStatus = BottomSheetBehavior.STATE_ANCHORED;
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // In state 4 the camera padding becomes the stored card height of the current
                // plan. Until updatePagerHeight has run for currentPlanIndex, the padding is kept.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    topBarImage.setImageResource(TrafficPlanResources.Drawables.icon_top_bar_bottom);
                    Integer pageHeight = pageHeights == null ? null : pageHeights.get(currentPlanIndex);
                    if (pageHeight != null) {
                        halfScreenHeight = pageHeight;
                    }
                    moveCameraToRoute();
                } else if (newState == BottomSheetBehavior.STATE_ANCHORED) {
                    topBarImage.setImageResource(TrafficPlanResources.Drawables.icon_top_bar_middle);
                    halfScreenHeight = DimenUtil.getScreenHeight(LinePlanDetailActivity.this) * 1.0f / 2.0f;
                    moveCameraToRoute();
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    topBarImage.setImageResource(TrafficPlanResources.Drawables.icon_top_bar_top);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset, float slideSpeed) {
                // Compares each offset with the previous one to remember the drag direction, which
                // viewClick uses when leaving the anchored state.
                slidingUp = slideOffset > lastSlideOffset ? true : false;
                lastSlideOffset = slideOffset;
            }
        });
    }

    /**
     * Height of the card's travel info row, measured once and reused for every page, since the
     * row's height is taken to be the same on every card.
     */
    private int bottomInfoHeight;

    private void readIntent(Intent intent) {
        routeResult = intent.getParcelableExtra("bus_route_result");
        busPath = intent.getParcelableExtra("bus_path");
        // Defaults to the first plan when the extra is missing.
        currentPlanIndex = intent.getIntExtra("current_plan_index", 0);
        departName = intent.getStringExtra("depart_name");
        arriveName = intent.getStringExtra("arrive_name");
    }

    private void initViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(TrafficPlanResources.Ids.iv_back);
        planViewPager = (MyViewPager) findViewById(TrafficPlanResources.Ids.vp_plan_list);
        stepRecyclerView = (RecyclerView) findViewById(TrafficPlanResources.Ids.rv_plan_step_list);
        indicatorLayout = (LinearLayout) findViewById(TrafficPlanResources.Ids.ll_indicator);
        topBarImage = (ImageView) findViewById(TrafficPlanResources.Ids.top_bar);

        stepListAdapter = new PlanDetailStepListAdapter(this);
        stepListAdapter.setDepName(departName);
        stepListAdapter.setArrName(arriveName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stepRecyclerView.setLayoutManager(linearLayoutManager);
        stepRecyclerView.setAdapter(stepListAdapter);

        // Keeps up to five pages on each side built, so updatePagerHeight can find card views near
        // the current page.
        planViewPager.setOffscreenPageLimit(5);

        // 初始化地图
        mapView = (MapView) findViewById(TrafficPlanResources.Ids.mapView);
        mapView.onCreate(savedInstanceState);
        AMap convertedAMap = mapView.getMap();
        convertedAMap.setOnMapLoadedListener(this);
        // Clears anything left on the map before the first route is drawn in onMapLoaded.
        convertedAMap.clear();
    }

    private void loadPlans() {
        // Without a route result there are no paths to build plans from, so the screen shows an
        // error toast and closes.
        if (routeResult == null) {
            ToastUtils.showShortToast("数据错误");
            finish();
            return;
        }
        // Builds the plan list from the route's paths. Both callbacks do nothing once onDestroy
        // has set disposable to null.
        LinePlanUtils.queryLinePlans(routeResult.getPaths(), new DisposableSingleObserver<ArrayList<LinePlanInfo>>() {
            @Override
            public void onSuccess(@NonNull ArrayList<LinePlanInfo> linePlans) {
                if (disposable == null) {
                    return;
                }
                showPlans(linePlans);
            }

            @Override
            public void onError(@NonNull Throwable t) {
                if (disposable == null) {
                    return;
                }
                ToastUtils.showShortToast("数据错误");
                finish();
            }
        });
    }

    private void showPlans(ArrayList<LinePlanInfo> linePlans) {
        // The field is set even for an empty list, and in that case the pager is never built.
        this.linePlans = linePlans;

        if (linePlans == null || linePlans.isEmpty()) {
            return;
        }

        // An index from the intent that is past the end falls back to the first plan. For example,
        // index 3 with two plans shows plan 0.
        if (currentPlanIndex >= linePlans.size()) {
            currentPlanIndex = 0;
        }
        LinePlanInfo linePlanInfo = linePlans.get(currentPlanIndex);
        stepListAdapter.setData(linePlanInfo.getSteps());
        stepListAdapter.notifyDataSetChanged();

        loadLiveData(linePlanInfo);

        setupPager();
    }

    private void loadLiveData(LinePlanInfo linePlanInfo) {
        // Does nothing when the plan has no steps, so the adapter keeps whatever live data it had.
        if (linePlanInfo == null || linePlanInfo.getSteps() == null || linePlanInfo.getSteps().isEmpty()) {
            return;
        }
        final List<LinePlanInfo.LinePlanStepInfo> steps = linePlanInfo.getSteps();
        DisposableSingleObserver busLiveDisposable = new DisposableSingleObserver<Map<String, Map<String, Object>>>() {
            @Override
            public void onSuccess(@NonNull Map<String, Map<String, Object>> busLiveData) {
                stepListAdapter.setBusLiveData(busLiveData);
                stepListAdapter.notifyDataSetChanged();
            }

            // Failures are ignored, and the adapter keeps the live data it already shows.
            @Override
            public void onError(@NonNull Throwable throwable) {
            }
        };

        // Runs the lookups on an IO thread and delivers the map on the main thread. The map is
        // keyed by the original bus line id, and each value holds the realLineId, lineName,
        // stopNo, stopId and busLiveData entries found for that line.
        Single.fromCallable(new Callable<Map<String, Map<String, Object>>>() {
            @Override
            public Map<String, Map<String, Object>> call() throws Exception {
                Map<String, Map<String, Object>> map = new HashMap<>();
                for (int i = 0; i < steps.size(); i++) {
                    final LinePlanInfo.LinePlanStepInfo linePlanStepInfo = steps.get(i);
                    final int stepType = linePlanStepInfo.getStepType();
                    final List<RouteBusLineItem> busLines = linePlanStepInfo.getOriginalData().getBusLines();
                    Map<String, Object> linLiveInfo = new HashMap<>();
                    // Only steps of type 1 that carry bus lines are looked up, and only their
                    // first bus line is used.
                    if (stepType != 1 || busLines == null || busLines.isEmpty()) {
                        continue;
                    }

                    RouteBusLineItem routeBusLineItem = busLines.get(0);
                    String oldBusLineId = routeBusLineItem.getBusLineId();
                    // The entry is stored before any lookup, so a line whose lookups fail still
                    // has a key with fewer fields. Two steps on the same line id share one key,
                    // and the later step's entry replaces the earlier one.
                    map.put(oldBusLineId, linLiveInfo);
                    BusLineIdRes busLineIdRes = null;
                    try {
                        // The first call turns the original line id into the id used by the line
                        // detail and live-bus calls.
                        busLineIdRes = TrafficPlanClient.getInstance().getBusLineId(getApplicationContext(), oldBusLineId);
                        if (busLineIdRes == null || TextUtils.isEmpty(busLineIdRes.getRealLineId())) {
                            continue;
                        }
                        String lineId = busLineIdRes.getRealLineId();
                        linLiveInfo.put("realLineId", lineId);
                        LineDetailModel lineDetailModel = TrafficPlanClient.getInstance().getLineDetail(getApplicationContext(), lineId);
                        if (lineDetailModel == null || lineDetailModel.getStations() == null || lineDetailModel.getStations().isEmpty()) {
                            continue;
                        }
                        linLiveInfo.put("lineName", lineDetailModel.getLine().getLineNum());

                        List<StationInfo> stationInfos = lineDetailModel.getStations();

                        // Finds the boarding station by name, matching when either name contains
                        // the other, and stops at the first match. If no station matches, index
                        // stays 0 and the line's first station is used.
                        int index = 0;
                        String stationName = routeBusLineItem.getDepartureBusStation().getBusStationName();
                        for (int j = 0; j < stationInfos.size(); j++) {
                            StationInfo stationInfo = stationInfos.get(j);
                            if (stationName.contains(stationInfo.getStationName()) || stationInfo.getStationName().contains(stationName)) {
                                index = j;
                                break;
                            }

                        }
                        StationInfo stationInfo = stationInfos.get(index);

                        linLiveInfo.put("stopNo", stationInfo.getOrder());
                        linLiveInfo.put("stopId", stationInfo.getStationId());
                        // Asks for buses heading to the boarding stop by its order on the line,
                        // and keeps only the first forecast.
                        BusLiveResponse busLiveResponse = TrafficPlanClient.getInstance().getBusLive(getApplicationContext(), lineId, stationInfo.getOrder());
                        if (busLiveResponse != null && busLiveResponse.getLineDetailDto() != null && !busLiveResponse.getLineDetailDto().isEmpty()) {
                            ForecastBusInfo forecastBusInfo = busLiveResponse.getLineDetailDto().get(0);
                            linLiveInfo.put("busLiveData", forecastBusInfo);

                        }

                    } catch (IOException | RuntimeException e) {
                        e.printStackTrace();
                    }

                }
                return map;
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(busLiveDisposable);
        // Tracked so onDestroy disposes it and the callback stops reaching the adapter. Each call
        // disposes the earlier request before adding the new one.
        disposable.clear();
        disposable.add(busLiveDisposable);
    }

    private void setupPager() {
        addIndicators(linePlans.size());

        pagerAdapter = new MyPagerAdapter(this, linePlans);
        planViewPager.setOffscreenPageLimit(5);
        planViewPager.setAdapter(pagerAdapter);
        // The current item is set before the listener is added, so this first selection fires no
        // callback and addIndicators has already coloured the indicators.
        planViewPager.setCurrentItem(currentPlanIndex);
        planViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads currentPlanIndex before it is updated below, to gray out the old page's
                // indicator. Updating the index first would break this.
                ImageView indicatorImage = (ImageView) indicatorLayout.getChildAt(currentPlanIndex);
                ImageView newIndicator = (ImageView) indicatorLayout.getChildAt(position);
                newIndicator.setImageResource(TrafficPlanResources.Drawables.bg_indicator_blue);
                indicatorImage.setImageResource(TrafficPlanResources.Drawables.bg_indicator_gray);
                // The steps change at once while swiping, but live data and the route wait until
                // scrolling is idle, so passing pages do not start requests.
                updatePagerHeight(position);

                stepListAdapter.setData(linePlans.get(position).getSteps());
                stepListAdapter.notifyDataSetChanged();

                currentPlanIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs every time scrolling settles, even after a drag that stays on the same
                // page. The route path is taken with the same index into routeResult's paths as
                // into linePlans.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    loadLiveData(linePlans.get(currentPlanIndex));
                    BusPath busPath = routeResult.getPaths().get(currentPlanIndex);
                    drawRoute(busPath, routeResult);
                }
            }
        });
        // Posted so the measuring runs after the pager has laid out its pages and their heights
        // are known.
        planViewPager.post(new Runnable() {
            @Override
            public void run() {
                updatePagerHeight(currentPlanIndex);
            }
        });
    }


    private void addIndicators(int size) {
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(LinePlanDetailActivity.this);
            // Exactly one indicator is blue, because showPlans has already limited
            // currentPlanIndex to the plan count.
            if (i == currentPlanIndex) {
                imageView.setImageResource(TrafficPlanResources.Drawables.bg_indicator_blue);
            } else {
                imageView.setImageResource(TrafficPlanResources.Drawables.bg_indicator_gray);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gives each dot 3 dp of space on the left and right.
            layoutParams.setMargins(DimenUtil.dp2px(LinePlanDetailActivity.this, 3), 0, DimenUtil.dp2px(LinePlanDetailActivity.this, 3), 0);
            imageView.setLayoutParams(layoutParams);
            indicatorLayout.addView(imageView);
        }
    }

    private void updatePagerHeight(int newIndex) {
        if (pageHeights == null) {
            pageHeights = new ArrayMap<>();
        }

        if (pageHeights.get(newIndex) == null) {
            View clickedView = pagerAdapter.getCurrentView(newIndex);
            FlexboxLayout flexboxLayout = (FlexboxLayout) clickedView.findViewById(TrafficPlanResources.Ids.fl_step);
            View lineView = clickedView.findViewById(TrafficPlanResources.Ids.line);
            View travelTimeView = clickedView.findViewById(TrafficPlanResources.Ids.travel_time);
            View budInfoView = clickedView.findViewById(TrafficPlanResources.Ids.ll_travel_info);

            int height = 0;
            int outerLayoutHeight = 0;

            //外布局高度
            LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) lineView.getLayoutParams();
            outerLayoutHeight += linearLayoutParams.topMargin + linearLayoutParams.bottomMargin;

            linearLayoutParams = (LinearLayout.LayoutParams) travelTimeView.getLayoutParams();
            outerLayoutHeight += linearLayoutParams.topMargin + linearLayoutParams.bottomMargin;
            linearLayoutParams = (LinearLayout.LayoutParams) budInfoView.getLayoutParams();
            outerLayoutHeight += linearLayoutParams.topMargin + linearLayoutParams.bottomMargin;
            outerLayoutHeight += clickedView.getPaddingBottom() + clickedView.getPaddingTop();

            // The info row and travel time heights are taken from the first card measured and then
            // reused, so later cards depend on the first card's layout.
            bottomInfoHeight = bottomInfoHeight == 0 ? budInfoView.getHeight() : bottomInfoHeight;
            travelTimeHeight = travelTimeHeight == 0 ? travelTimeView.getHeight() : travelTimeHeight;

            height = flexboxLayout.getHeight() + lineView.getHeight() + bottomInfoHeight + travelTimeHeight;
            ViewGroup.LayoutParams layoutParams = planViewPager.getLayoutParams();
            layoutParams.height = height + outerLayoutHeight;
            planViewPager.setLayoutParams(layoutParams);

            if (pageHeights.get(newIndex) == null) {
                pageHeights.put(newIndex, height + outerLayoutHeight);
            }
            pageHeights.put(newIndex, height + outerLayoutHeight);

        } else {
            ViewGroup.LayoutParams layoutParams = planViewPager.getLayoutParams();
            layoutParams.height = pageHeights.get(newIndex);
            planViewPager.setLayoutParams(layoutParams);
        }
        // The collapsed sheet shows exactly the current card. This is also the height that
        // onStateChanged uses as camera padding.
        bottomSheetBehavior.setPeekHeight(pageHeights.get(newIndex));
    }

    /**
     * Height of the card's travel time view, measured once and reused like bottomInfoHeight.
     */
    private int travelTimeHeight;

    private void drawRoute(BusPath busPath, BusRouteResult routeResult) {
        AMap convertedAMap = mapView.getMap();
        convertedAMap.getUiSettings().setZoomControlsEnabled(false);
        // Clearing removes the previous plan's overlay before the new one is drawn.
        convertedAMap.clear();
        routeOverlay = new BusRouteOverlay(this, convertedAMap, busPath, routeResult.getStartPos(), routeResult.getTargetPos());
        routeOverlay.drawRoute();

        moveCameraToRoute();
    }

    private void moveCameraToRoute() {
        AMap convertedAMap = mapView.getMap();
        // The route is fitted into the part of the map above the sheet: 50 px on the left and
        // right, 50 dp at the top, and halfScreenHeight plus 50 px at the bottom.
        int bottom = (int) (halfScreenHeight + 50);
        try {
            convertedAMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(routeOverlay.getBounds(), 50, 50, DensityUtil.dp2px(LinePlanDetailActivity.this, 50), bottom));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMapLoaded() {
        // Draws the path passed in the intent, not a path looked up from currentPlanIndex.
        drawRoute(busPath, routeResult);
    }

    @Override
    protected void onDestroy() {
        stepRecyclerView.setAdapter(null);
        // Disposing cancels a running live-data request, and setting the field to null makes the
        // plan-list callbacks return early.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        // MapView needs each activity lifecycle call forwarded to it, including onDestroy,
        // onResume and onPause below.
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
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    protected void initStatusBar(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    public void viewClick(View view) {
        int viewId = view.getId();

        if (viewId == TrafficPlanResources.Ids.iv_back) {
            finish();
        } else if (viewId == TrafficPlanResources.Ids.top_bar) {
            // From expanded or collapsed a tap goes to anchored. From anchored it goes to expanded
            // if the last drag moved up, and to collapsed otherwise.
            if (bottomSheetBehavior.lastStatus == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_ANCHORED);
            } else if (bottomSheetBehavior.lastStatus == BottomSheetBehavior.STATE_ANCHORED) {
                bottomSheetBehavior.setState(slidingUp ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
            } else if (bottomSheetBehavior.lastStatus == BottomSheetBehavior.STATE_COLLAPSED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_ANCHORED);
            }
        }
    }

}
