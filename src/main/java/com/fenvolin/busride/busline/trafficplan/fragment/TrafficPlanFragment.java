/*
 * Runs a bus-trip planning screen with a map showing the user's location and a draggable bottom
 * sheet. The sheet holds a search box, home and company shortcuts, and a list that shows either
 * saved search history or live POI search results. onCreateView wires the views first, then the
 * map, then the sheet, and then fetches saved home and company addresses. The sheet's callbacks
 * keep its state in currentStatus, which the top bar and search box read to decide where to move
 * it next. History lives in a local database read and written on the RxJava io scheduler, while
 * home and company addresses come from a network client and are kept current by EventBus events.
 */
package com.fenvolin.busride.busline.trafficplan.fragment;

import io.reactivex.observers.DisposableSingleObserver;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.busline.trafficplan.R;
import com.fenvolin.busride.busline.trafficplan.BaseDialog;
import com.fenvolin.busride.busline.trafficplan.activity.BusLinePlanActivity;
import com.fenvolin.busride.busline.trafficplan.activity.OftenUseAddressActivity;
import com.fenvolin.busride.busline.trafficplan.activity.PickPositionActivity;
import com.fenvolin.busride.busline.trafficplan.adapter.BottomSheetBehavior;
import com.fenvolin.busride.busline.trafficplan.adapter.PositionMoveBehavior;
import com.fenvolin.busride.busline.trafficplan.adapter.SearchHistoryAdapter;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.util.DimenUtil;
import com.fenvolin.busride.busline.trafficplan.util.KeyboardUtils;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.busline.trafficplan.util.LauncherNavigator;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the map's location source, the location listener that feeds it, and the POI search
 * listener, so all of those callbacks land on this one object.
 */
public class TrafficPlanFragment extends Fragment implements View.OnClickListener, LBSLocationListener, LocationSource, PoiSearch.OnPoiSearchListener {

    private static final String TAG = "AAA";
    private ImageView imgPosition, imgPlan;
    private LinearLayout llHistory;
    private MapView mMapView;


    /**
     * Custom sheet behavior that has an anchored middle state besides expanded and collapsed, plus
     * a public lastStatus field that initBottomSheet sets.
     */
    private BottomSheetBehavior<View> behavior;

    RecyclerView recyclerview;

    private SearchHistoryAdapter poiAdapter;

    /**
     * Not assigned anywhere in this class, so the adapter is built with this value and its rows
     * come only from later setData calls in resetAdapter.
     */
    private ArrayList<PoiItem> data;


    private ImageView topBar;

    // bottom sheet states: 3 = expanded, 4 = collapsed, 6 = anchored
    private int currentStatus = BottomSheetBehavior.STATE_ANCHORED;
    /**
     * Direction of the last slide, true when the offset grew; it starts true, so the first top-bar
     * tap from the anchored state expands the sheet.
     */
    private boolean isUpward = true;
    /**
     * Offset reported by the previous onSlide call, compared with the current one to set isUpward.
     */
    private float lastOffset;

    private View cardAddress;
    private TextView clearHistoryBtn;

    /**
     * Set by activate and cleared by deactivate; onLocationUpdate ignores fixes while it is null,
     * which is how pausing stops map updates.
     */
    private OnLocationChangedListener mListener;

    /**
     * Holds the history-query subscriptions; onDestroy clears it so a database read still running
     * at teardown won't deliver its result.
     */
    private CompositeDisposable mCompositeDisposable;

    private TextView tv_company_address;
    private TextView tv_home_address;
    /**
     * Filled from the server list or from EventBus events, and null when unset or after logout;
     * passed to the route-planning screen and drives the shortcut labels.
     */
    private OftenUseLocationItem mHomeAddress;
    private OftenUseLocationItem mCompanyAddress;
    private View homeWrapper;
    private View companyWrapper;
    private View tvTitleHistory;

    /**
     * Custom marker for the user's position, removed and re-added on every location fix so only
     * one is on the map.
     */
    private Marker currentLocMarker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, because getPoiHistory (first run from onResume)
        // adds subscriptions to it.
        mCompositeDisposable = new CompositeDisposable();
        // Registered before the views exist, so events can arrive while the address TextViews are
        // still null; updateHomeAndCompany checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_traffic_plan, container, false);
        mMapView = rootView.findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before initMap calls getMap;
        // onResume, onPause and onDestroy forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        // Order matters: initBottomSheet uses recyclerview, cardAddress, tvTitleHistory, topBar
        // and poiAdapter, which initView sets up.
        initView(rootView);
        initMap();
        initBottomSheet(rootView);
        // Returns at once when not logged in; otherwise the result fills the shortcut labels,
        // which exist by now.
        getOftenUseLocationList();
        return rootView;
    }

    private EditText etSearch;
    private AMap aMap;

    private void initView(View rootView) {
        imgPosition = (ImageView) rootView.findViewById(R.id.img_position);
        imgPlan = (ImageView) rootView.findViewById(R.id.img_plan);
        llHistory = (LinearLayout) rootView.findViewById(R.id.ll_history);
        tv_company_address = rootView.findViewById(R.id.tv_company_address);
        tv_home_address = rootView.findViewById(R.id.tv_home_address);
        homeWrapper = rootView.findViewById(R.id.home_wrapper);
        companyWrapper = rootView.findViewById(R.id.company_wrapper);
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        cardAddress = rootView.findViewById(R.id.include_address);
        cardAddress.setBackgroundResource(R.drawable.bg_white_border_round12);
        tvTitleHistory = rootView.findViewById(R.id.tv_title_history);
        clearHistoryBtn = rootView.findViewById(R.id.tv_clear_history);
        // Decodes the address background bitmap and rounds its corners to 12dp, matching the
        // rounded card background set just above.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.address_bg));
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(), 12));
        rootView.findViewById(R.id.address_wrapper).setBackground(drawable);
        topBar = rootView.findViewById(R.id.top_bar);
        topBar.setOnClickListener(this);
        companyWrapper.setOnClickListener(this);
        homeWrapper.setOnClickListener(this);
        rootView.findViewById(R.id.address_more).setOnClickListener(this);
        imgPosition.setOnClickListener(this);
        imgPlan.setOnClickListener(this);
        clearHistoryBtn.setOnClickListener(this);
        poiAdapter = new SearchHistoryAdapter(data);
        recyclerview.setAdapter(poiAdapter);
        // Both row actions record the chosen place in history after starting the next screen,
        // whether the row came from search results or from history.
        poiAdapter.setItemClickListener(new SearchHistoryAdapter.OnSearchHistoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                PoiItem poiItem = poiAdapter.getItem(position);
                Intent intent = new Intent(getContext(), PickPositionActivity.class);
                // Opens the place on the pick-position screen as a destination (isStart false)
                // with sourceType 0.
                intent.putExtra("isStart", false);
                intent.putExtra("sourceType", 0);
                intent.putExtra("poiItem", poiItem);
                startActivity(intent);
                addPoiHistory(poiItem);
            }

            @Override
            public void onGoHereClick(View v, int position) {
                PoiItem poiItem = poiAdapter.getItem(position);
                // Goes straight to route planning with the place as the target, passing the saved
                // home and company addresses along.
                Intent intent = new Intent(getContext(), BusLinePlanActivity.class);
                intent.putExtra("poiItem", poiItem);
                intent.putExtra("mHomeAddress", mHomeAddress);
                intent.putExtra("mCompanyAddress", mCompanyAddress);
                startActivity(intent);
                addPoiHistory(poiItem);

            }


        });

    }

    /**
     * Sets up the sliding sheet and the search box; their callbacks keep currentStatus, isUpward
     * and willShowInput in step with what the sheet is doing.
     */
    void initBottomSheet(View rootView) {
        // Sheet height is the screen height minus 50dp; for example, a 2000px screen at 3x density
        // gives 2000 − 150 = 1850px.
        final int totalHeight = DimenUtil.getScreenHeight(getActivity()) - DimenUtil.dp2px(getContext(), 50);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        View posiotionView = (rootView.findViewById(R.id.position_wrapper));
        View bottomSheet = rootView.findViewById(R.id.bottom_sheet);
        (((CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams())).setBehavior(new com.fenvolin.busride.busline.trafficplan.adapter.BottomSheetBehavior());
        (((CoordinatorLayout.LayoutParams) posiotionView.getLayoutParams())).setBehavior(new PositionMoveBehavior(getContext(), null));
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        // The search box starts without focus, so a tap reaches the click listener below, which
        // expands the sheet before focus and the keyboard are allowed.
        com.fenvolin.busride.busline.trafficplan.util.KeyboardUtils.disableFocus(etSearch);
        bottomSheet.getLayoutParams().height = totalHeight;
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(false);
        // The collapsed sheet keeps 110dp visible, and since it is not hideable it can't be
        // dragged fully away.
        behavior.setPeekHeight(DimenUtil.dp2px(getContext(), 110));
        behavior.setState(BottomSheetBehavior.STATE_ANCHORED);
        // lastStatus is set to the same anchored state passed to setState, so both start in
        // agreement.
        behavior.lastStatus = BottomSheetBehavior.STATE_ANCHORED;
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change in the list hides the keyboard.
                KeyboardUtils.hideKeyboardForView(getContext(), etSearch);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        // Pressing the keyboard's search action searches the current text, on top of the per-edit
        // search in the text watcher below.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                poiSearch(etSearch.getText().toString());
                handled = true;
            }
            return handled;

        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text, for example after deleting every character, starts no search, so the
                // list keeps the last results until focus leaves.
                if (!TextUtils.isEmpty(editable.toString())) {
                    poiSearch(editable.toString());

                }
            }
        });
        etSearch.setOnFocusChangeListener((v, hasFocus) -> {

            // Gaining focus switches the list into search-result mode and hides the address card
            // and history title; losing focus restores them and reloads history from the database.
            if (hasFocus) {
                cardAddress.setVisibility(View.GONE);
                tvTitleHistory.setVisibility(View.GONE);
                poiAdapter.setPoiStatus(true);
                poiAdapter.notifyDataSetChanged();
            } else {
                cardAddress.setVisibility(View.VISIBLE);
                tvTitleHistory.setVisibility(View.VISIBLE);
                getPoiHistory();
            }
        });
        // From collapsed or anchored, a tap first expands the sheet and sets willShowInput; the
        // keyboard then opens in onStateChanged once EXPANDED is reached, not here.
        etSearch.setOnClickListener(v -> {
            if (currentStatus != BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                willShowInput = true;
            }
            KeyboardUtils.enableFocus(v);
        });
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    topBar.setImageResource(R.drawable.icon_top_bar_bottom);
                } else if (newState == BottomSheetBehavior.STATE_ANCHORED) {
                    topBar.setImageResource(R.drawable.icon_top_bar_middle);
                    // 这个状态回调，也就是点击 topbar，执行 setState(BottomSheetBehavior.STATE_ANCHORED) 进入此状态时，回调这里
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    topBar.setImageResource(R.drawable.icon_top_bar_top);
                }
                // Stored for the top-bar toggle and the search-box click; the search box may take
                // focus only in the expanded state.
                currentStatus = newState;
                etSearch.setFocusable(newState == BottomSheetBehavior.STATE_EXPANDED);
                // The flag is consumed once, so later expansions by dragging don't pop up the
                // keyboard.
                if (willShowInput && newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // show keyboard on EXPANDED
                    KeyboardUtils.toggleKeyboard(getContext());
                    willShowInput = false;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float currentPercent, float anchor) {

                // Direction is the sign of the change since the previous call; an unchanged offset
                // counts as downward.
                isUpward = (currentPercent - lastOffset) > 0;
                lastOffset = currentPercent;

                KeyboardUtils.hideKeyboardForView(getContext(), etSearch);

                // Above the anchor, the locate button fades out over the next 0.2 of offset: with
                // anchor 0.5 and offset 0.6, end is 0.7 and alpha is 1 − 0.1/0.2 = 0.5, and from
                // 0.7 on alpha stays 0.
                if (currentPercent >= anchor) {

                    float end = anchor + 0.2f;
                    float alpha = 1 - Math.min(currentPercent - anchor, end - anchor) / (end - anchor);
                    posiotionView.setAlpha(alpha);
                } else {
                    // Below the anchor the value is 1 − offset + anchor, which is above 1 for any
                    // offset under the anchor, e.g. 1 − 0.3 + 0.5 = 1.2.
                    posiotionView.setAlpha(1 - currentPercent + anchor);
                }
            }
        });
    }

    /**
     * Set by the search-box click and cleared once the keyboard has been toggled on reaching
     * EXPANDED.
     */
    private boolean willShowInput;

    /**
     * Makes this fragment the map's location source, so the map calls activate and deactivate; the
     * accuracy circle's stroke and fill are made fully transparent.
     */
    private void initMap() {
        aMap = mMapView.getMap();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * Centres the camera on the point at zoom level 16 without animation.
     */
    public void moveToPos(LatLng latLng) {
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.img_position) {
            // One-off locate request through LocationManager with its own listener, which only
            // moves the camera; it doesn't touch the marker or the map's location layer, and
            // failures are ignored.
            LocationManager.doLbsLocation(getContext(), new LBSLocationListener() {
                @Override
                public void onLocationUpdate(LBSLocation lbsLocation) {
                    Log.d(TAG, "onLocationUpdate: " + lbsLocation);
                    moveToPos(new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude()));
                }

                @Override
                public void onLocationFailed(int i) {

                }
            });
        } else if (id == R.id.img_plan) {
            Intent intent = new Intent(getContext(), BusLinePlanActivity.class);
            intent.putExtra("mHomeAddress", mHomeAddress);
            intent.putExtra("mCompanyAddress", mCompanyAddress);
            startActivity(intent);
        } else if (id == R.id.address_more) {
            // Managing addresses needs a login; otherwise the login screen opens instead.
            if (!CityInfoUtils.isLoggedIn(getContext())) {
                LauncherNavigator.navigateToLogin();
            } else {
                startActivity(new Intent(getContext(), OftenUseAddressActivity.class));
            }
        } else if (id == R.id.top_bar) {
            // Top-bar cycle: expanded goes to anchored, collapsed goes to anchored, and anchored
            // goes up or down depending on the last slide direction.
            if (currentStatus == BottomSheetBehavior.STATE_EXPANDED) {
                behavior.setState(BottomSheetBehavior.STATE_ANCHORED);
            } else if (currentStatus == BottomSheetBehavior.STATE_ANCHORED) {
                behavior.setState(isUpward ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
            } else if (currentStatus == BottomSheetBehavior.STATE_COLLAPSED) {
                behavior.setState(BottomSheetBehavior.STATE_ANCHORED);
            }
        } else if (id == R.id.home_wrapper) {
            if (!CityInfoUtils.isLoggedIn(getContext())) {
                LauncherNavigator.navigateToLogin();
                return;
            }
            // With no saved address the tap opens the address editor; with one it plans a route
            // there.
            if (mHomeAddress == null) {
                startActivity(new Intent(getContext(), OftenUseAddressActivity.class));
            } else {
                startToPlanResult(mHomeAddress);
            }
        } else if (id == R.id.company_wrapper) {
            if (!CityInfoUtils.isLoggedIn(getContext())) {
                LauncherNavigator.navigateToLogin();
                return;
            }
            if (mCompanyAddress == null) {
                startActivity(new Intent(getContext(), OftenUseAddressActivity.class));
            } else {
                startToPlanResult(mCompanyAddress);
            }
        } else if (id == R.id.tv_clear_history) {
            clearHistory();
        }
    }

    /**
     * Wraps a saved address in a PoiItem with an empty id; latitude and longitude are stored as
     * strings and parsed with Double.parseDouble, which throws NumberFormatException on
     * non-numeric text.
     */
    private void startToPlanResult(OftenUseLocationItem location) {
        PoiItem poiItem = new PoiItem("", new LatLonPoint(Double.parseDouble(location.getLatitudeInfo()), Double.parseDouble(location.getLongitudeInfo())), location.getLocationName(), location.getLocationDetail());
        Intent intent = new Intent(getContext(), BusLinePlanActivity.class);
        intent.putExtra("poiItem", poiItem);
        intent.putExtra("mHomeAddress", mHomeAddress);
        intent.putExtra("mCompanyAddress", mCompanyAddress);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        String action = event.getAction();
        // After login, the full list is fetched again from the server.
        if (TextUtils.equals(action, "login_suc")) {
            getOftenUseLocationList();
        } else if (TextUtils.equals(action, "logout_suc")) {
            //清除查询过的常用点
            mHomeAddress = null;
            mCompanyAddress = null;
        } else if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_ADDED") || action.equals("OFTEN_USE_ADDRESS_EDIT")) {
            OftenUseLocationItem oftenUseLocationItem = (OftenUseLocationItem) event.getObj();
            // Location type 1 is home and 2 is company, the same coding that
            // getOftenUseLocationList uses.
            if (oftenUseLocationItem.getLocationType() == 1) {
                mHomeAddress = oftenUseLocationItem;
            }
            if (oftenUseLocationItem.getLocationType() == 2) {
                mCompanyAddress = oftenUseLocationItem;
            }
        } else if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_DELETE")) {
            // Deleting clears only the matching shortcut; the other keeps its address.
            OftenUseLocationItem oftenUseLocationItem = (OftenUseLocationItem) event.getObj();
            if (oftenUseLocationItem.getLocationType() == 1) {
                mHomeAddress = null;
            }
            if (oftenUseLocationItem.getLocationType() == 2) {
                mCompanyAddress = null;
            }
        }
        updateHomeAndCompany();
    }

    /**
     * Shows the address name in the dark colour when set, or else a prompt string in the subtitle
     * colour; the null checks cover events that arrive before onCreateView.
     */
    private void updateHomeAndCompany() {
        if (tv_home_address != null) {
            tv_home_address.setText(mHomeAddress == null ? getString(R.string.s_setting_home_address) :
                    mHomeAddress.getLocationName());
            tv_home_address.setTextColor(mHomeAddress == null ? getResources().getColor(R.color.c_sub_title) : getResources().getColor(R.color.c_dark));
        }
        if (tv_company_address != null) {
            tv_company_address.setText(mCompanyAddress == null ? getString(R.string.s_setting_company_address) :
                    mCompanyAddress.getLocationName());
            tv_company_address.setTextColor(mCompanyAddress == null ? getResources().getColor(R.color.c_sub_title) : getResources().getColor(R.color.c_dark));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending database reads are dropped and location updates removed before the map is
        // destroyed and the bus unregistered.
        mCompositeDisposable.clear();
        LBSLocationManagerProxy.getInstance().removeUpdates(getContext(), this);
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Reloads history each time the screen returns, so entries added while starting the next
        // screens appear.
        getPoiHistory();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stopping location here also clears mListener, so a late fix won't move the camera while
        // paused.
        deactivate();
        mMapView.onPause();

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Stores the map's listener and starts location requests with this fragment as the
        // receiver.
        mListener = listener;
        LocationManager.doLbsLocation(getContext(), this);
    }

    @Override
    public void deactivate() {
        mListener = null;
        LocationManager.removeUpdates(getContext(), this);
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        // Both the map listener and a non-null fix are needed. The fix goes to the map's own
        // location layer, the custom marker is replaced with a centred icon drawn above other
        // markers, the camera moves to zoom 16, and the fix's city code is saved through
        // CityInfoUtils.
        if (mListener != null && lbsLocation != null) {
            mListener.onLocationChanged(lbsLocation);// 显示系统小蓝点
            LatLng latLng = new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude());
            if (currentLocMarker != null) {
                currentLocMarker.remove();
            }
            currentLocMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)).anchor(0.5f, 0.5f));
            currentLocMarker.setPosition(latLng);
            currentLocMarker.setZIndex(1);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            CityInfoUtils.saveLocCityCode(getContext(), lbsLocation.getCityCode());
        }
    }

    @Override
    public void onLocationFailed(int errorCode) {

    }

    /*********************************** POI检索 ********************************************************************************/

    private void poiSearch(String keyword) {
        // Makes the list container visible even when empty history had hidden it.
        llHistory.setVisibility(View.VISIBLE);
        // Keyword search with an empty category, limited to the city name from CityInfoUtils,
        // asking for the first page of at most 20 results; the answer comes back through
        // onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", CityInfoUtils.getCityName(getContext()));
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        PoiSearch poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Only a success code replaces the list; any other code leaves the previous rows shown.
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            ArrayList<PoiItem> list = poiResult.getPois();
            resetAdapter(list, true);
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /*********************************** 历史记录 ********************************************************************************/

    private void getPoiHistory() {
        // Reads all history rows on the io scheduler and handles them on the main thread; the
        // subscription joins mCompositeDisposable so onDestroy can drop it.
        mCompositeDisposable.add(PlanHistoryDatabase.getDatabase(getContext()).searchPoiHistoryDao()
                .getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchPoiHistoryEntity>>() {
                    @Override
                    public void onSuccess(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                        ArrayList<PoiItem> list = new ArrayList<>();
                        // Empty history hides the whole list container.
                        llHistory.setVisibility(searchPoiHistoryEntities.isEmpty() ? View.GONE : View.VISIBLE);
                        for (SearchPoiHistoryEntity entity : searchPoiHistoryEntities) {
                            // Rebuilds PoiItems with an empty id, where the stored address becomes
                            // the title and addressName becomes the snippet, the inverse of
                            // addPoiHistory.
                            PoiItem poiItem = new PoiItem("", new LatLonPoint(entity.getLat(),
                                    entity.getLng()), entity.getAddress(), entity.getAddressName());
                            list.add(poiItem);
                        }
                        resetAdapter(list, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Read errors are only logged, and the list keeps what it had.
                        Log.d(TAG, "onError: " + e);
                    }
                }));
    }

    //适配数据
    private void resetAdapter(ArrayList<PoiItem> list, boolean isShowHighSearch) {
        // Search mode (true) or history mode sets how the adapter presents rows. The clear button
        // appears only in history mode with at least one row: 3 history rows show it, 3 search
        // results do not.
        poiAdapter.setPoiStatus(isShowHighSearch);
        poiAdapter.setData(list);
        poiAdapter.notifyDataSetChanged();

        if (!isShowHighSearch && list.size() > 0) {
            clearHistoryBtn.setVisibility(View.VISIBLE);
        } else {
            clearHistoryBtn.setVisibility(View.GONE);
        }
    }

    //清空历史
    private void clearHistory() {
        // The delete runs on the io scheduler without waiting; the list is cleared and hidden at
        // once on the calling thread.
        Schedulers.io().scheduleDirect(() -> {
            PlanHistoryDatabase.getDatabase(getContext()).searchPoiHistoryDao().deleteAllSearchPoiHistory();
        });

        poiAdapter.clear();
        llHistory.setVisibility(View.GONE);
    }

    //写入数据库
    private void addPoiHistory(PoiItem poiItem) {
        // The title is stored as address and the snippet as addressName, with the current time as
        // the last query time.
        final SearchPoiHistoryEntity entity = new SearchPoiHistoryEntity();
        entity.setAddress(poiItem.getTitle());
        entity.setAddressName(poiItem.getSnippet());
        entity.setLat(poiItem.getLatLonPoint().getLatitude());
        entity.setLng(poiItem.getLatLonPoint().getLongitude());
        entity.setLastQueryTimes(System.currentTimeMillis());
        Schedulers.io().scheduleDirect(() -> {
            SearchPoiHistoryDao dao = PlanHistoryDatabase.getDatabase(getContext()).searchPoiHistoryDao();
            // deleteAboveLimit and insert run in the same background task, so the trim always
            // comes before the new row.
            dao.deleteAboveLimit();
            dao.insert(entity);
        });
    }

    /**
     * 获取常用地址
     */
    private void getOftenUseLocationList() {
        // Logged-out users send no request, which leaves the shortcut fields as they are.
        if (!CityInfoUtils.isLoggedIn(getActivity())) {
            return;
        }
        TrafficPlanClient.getInstance().getOftenUseLocations(new BaseDialog<List<OftenUseLocationItem>>(getActivity()) {
            @Override
            public void onSuccess(List<OftenUseLocationItem> oftenUseLocationItems) {
                // Both fields are reset first, so an address missing from the new list doesn't
                // survive from before.
                mHomeAddress = null;
                mCompanyAddress = null;
                // Later entries of type 1 or 2 replace earlier ones; the loop stops early only on
                // an entry of another type after both have been found.
                for (OftenUseLocationItem item : oftenUseLocationItems) {
                    if (item.getLocationType() == 1) {
                        mHomeAddress = item;
                    } else if (item.getLocationType() == 2) {
                        mCompanyAddress = item;
                    } else {
                        if (mHomeAddress != null && mCompanyAddress != null) {
                            break;
                        }
                    }
                }
                updateHomeAndCompany();
            }

            // Errors leave the current addresses and labels unchanged.
            @Override
            public void onError(Throwable throwable, String msg) {

            }

            @Override
            public void onOtherLogin() {
                super.onOtherLogin();

            }
        });
    }
}
