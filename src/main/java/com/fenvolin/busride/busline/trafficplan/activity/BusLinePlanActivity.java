/*
 * Runs a bus route planning screen where the user picks a start and an end through two text
 * fields, a saved history list, home and company shortcuts and pushed events, then asks a result
 * fragment to plan the route. Two fragments share one container and are shown or hidden by
 * transactions, with currentShowFragment recording which one is visible so Back can step out one
 * level at a time. The shared fields startPosition, endPosition and lastFocus carry the chosen
 * ends between the focus, location, event and click handlers. onCreate must build the fragments
 * and views before initData and the history query, which write into them.
 */
package com.fenvolin.busride.busline.trafficplan.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.BaseDialog;
import com.fenvolin.busride.busline.trafficplan.adapter.PlanHistoryAdapter;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.fragment.LinePlanResultFragment;
import com.fenvolin.busride.busline.trafficplan.fragment.SearchHistoryFragment;
import com.fenvolin.busride.busline.trafficplan.model.CityInfo;
import com.fenvolin.busride.busline.trafficplan.model.TranferStationEntity;
import com.fenvolin.busride.busline.trafficplan.model.TransferHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.model.response.BannerInfo;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.busline.trafficplan.util.KeyboardUtils;
import com.fenvolin.busride.busline.trafficplan.util.LauncherNavigator;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.common.api.widget.roundcornor.RCRelativeLayout;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the focus, editor, text and location callbacks itself, so one instance serves both
 * text fields and also receives the location fixes that fill myLocation.
 */
public class BusLinePlanActivity extends BaseFragmentActivity implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener, LBSLocationListener {
    /**
     * Values stored in currentShowFragment; -1 there means neither fragment is visible and the
     * home content is showing.
     */
    private static final int LINE_PLAN_RESULT_FRAGMENT = 1;
    private static final int SEARCH_HISTORY_FRAGMENT = 0;
    private EditText etStart;
    private EditText etEnd;
    private ImageView ivReverse;
    private ImageView ivMore;
    private TextView tvShowMore;
    private List<TransferHistoryEntity> linePlanHistory;
    private RecyclerView linePlanHomeRecyclerView;
    private PlanHistoryAdapter mAdapter;
    /**
     * Stored as the address name for the current location and compared against saved history ends;
     * the same literal is repeated in the handlers below, so all copies must stay equal.
     */
    private final String defaultPositionText = "我的位置";
    private LinePlanResultFragment linePlanResultFragment;
    private SearchHistoryFragment searchHistoryFragment;
    private OftenUseLocationItem mHomeAddress;
    private OftenUseLocationItem mCompanyAddress;
    private TextView tvHomeAddress;
    private TextView tvCompanyAddress;
    private CompositeDisposable mCompositeDisposable;
    private Banner bannerView;
    /**
     * Start and end of the route, null until chosen; onPositionChange and the reverse button
     * search only when both are set, while the history click, the shortcut buttons and the address
     * event call startSearchPlan with whatever is stored.
     */
    private TranferStationEntity startPosition;
    private TranferStationEntity endPosition;
    /**
     * Latest fix from the activity's own location listener, null until the first update; history
     * clicks fall back to saved coordinates while it is null.
     */
    private LatLng myLocation;
    private ImageView ivPlaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before the layout is inflated.
        beforeSetContentView(savedInstanceState);
        // Registered before any request starts so events reach handleEventBusNotifyEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Created here because getLinePlanHomeData adds its subscription to it.
        mCompositeDisposable = new CompositeDisposable();
        setContentView(TrafficPlanResources.Layouts.activity_bus_line_plan);
        // Fragments come first and views next, because initData writes into etEnd and the address
        // views and may switch to the result fragment.
        initFragments();
        initView();
        initData();
        // The history list is queried here, after the RecyclerView has been found, since the
        // query's callback binds the adapter to it.
        getLinePlanHomeData();
        initPosition();
        getBannerImages();
        // A second location request whose only effect is updating myLocation; initPosition's
        // request above is the one that fills a text field.
        LocationManager.doLbsLocation(this,this);
    }

    /**
     * Reads the optional destination and saved addresses from the Intent; with a destination it
     * fills only the end, shows the result page and leaves the search to onPositionChange once a
     * start arrives.
     */
    private void initData() {
        Intent intent = getIntent();
        PoiItem poiItem = intent.getParcelableExtra("poiItem");
        mHomeAddress = (OftenUseLocationItem) intent.getSerializableExtra("mHomeAddress");
        mCompanyAddress = (OftenUseLocationItem) intent.getSerializableExtra("mCompanyAddress");
        // Runs even when the extras are absent, so both shortcut labels then show their setup
        // prompts.
        updateHomeAndCompany();
        if (poiItem != null) {
            endPosition = new TranferStationEntity(1);
            endPosition.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
            endPosition.setAddressName(poiItem.getTitle());
            etEnd.setText(poiItem.getTitle());
            showLinePlanFragment();
        }
    }


    /**
     * Finds every view the handlers use and attaches this activity as the focus, editor and text
     * listener of both fields.
     */
    private void initView() {
        bannerView = (Banner) findViewById(TrafficPlanResources.Ids.banner);
        tvHomeAddress = (TextView) findViewById(TrafficPlanResources.Ids.tv_home_address);
        tvCompanyAddress = (TextView) findViewById(TrafficPlanResources.Ids.tv_company_address);
        tvShowMore = (TextView) findViewById(TrafficPlanResources.Ids.show_more);
        etStart = (EditText) findViewById(TrafficPlanResources.Ids.et_start);
        etEnd = (EditText) findViewById(TrafficPlanResources.Ids.et_end);
        linePlanHomeRecyclerView = (RecyclerView) findViewById(TrafficPlanResources.Ids.line_plan_recycler_view);
        ivReverse = (ImageView) findViewById(TrafficPlanResources.Ids.iv_reverse);
        ivMore = (ImageView) findViewById(TrafficPlanResources.Ids.iv_more);
        ivPlaceHolder = (ImageView) findViewById(TrafficPlanResources.Ids.iv_place_holder);
        ((RCRelativeLayout)findViewById(TrafficPlanResources.Ids.rc_container)).setRadius(DensityUtil.dip2px(this,12.0F));

        RoundedBitmapDrawable bitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), BitmapFactory.decodeResource(getResources(), TrafficPlanResources.Drawables.address_bg));
        bitmapDrawable.setCornerRadius(DensityUtil.dip2px(this,12.0F));
        findViewById(TrafficPlanResources.Ids.address_wrapper).setBackground(bitmapDrawable);
        // Both fields share one listener, so the callbacks tell them apart by the View passed in
        // or by hasFocus.
        etStart.setOnFocusChangeListener(this);
        etEnd.setOnFocusChangeListener(this);
        etStart.setOnEditorActionListener(this);
        etStart.addTextChangedListener(this);
        etEnd.setOnEditorActionListener(this);
        etEnd.addTextChangedListener(this);
        // Each banner path is cast to a String URL, matching the list built in getBannerImages.
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load((String) path).into(imageView);
            }
        });

    }

    /**
     * Reuses fragments found by tag after a recreation so none are added twice; the tags looked up
     * here must equal the tags passed to add.
     */
    private void initFragments() {
        FragmentManager manager = getSupportFragmentManager();
        Fragment linePlanResultFragment = manager.findFragmentByTag("LinePlanResultFragment");
        Fragment searchHistoryFragment = manager.findFragmentByTag("SearchHistoryFragment");
        if (linePlanResultFragment == null) {
            linePlanResultFragment = LinePlanResultFragment.newInstance();
        }
        if (searchHistoryFragment == null) {
            searchHistoryFragment = SearchHistoryFragment.newInstance(false);
        }
        this.linePlanResultFragment = (LinePlanResultFragment) linePlanResultFragment;
        this.searchHistoryFragment = (SearchHistoryFragment) searchHistoryFragment;
        FragmentTransaction transaction = manager.beginTransaction();
        if (!this.searchHistoryFragment.isAdded()) {
            transaction.add(TrafficPlanResources.Ids.content, this.searchHistoryFragment, "SearchHistoryFragment");
        }
        if (!this.linePlanResultFragment.isAdded()) {
            transaction.add(TrafficPlanResources.Ids.content, this.linePlanResultFragment, "LinePlanResultFragment");
        }
        // Both fragments go into the same container in one transaction, and hideFragments then
        // hides them, so the home content shows first.
        transaction.commitAllowingStateLoss();

        hideFragments();
    }

    /**
     * Loads saved home and company addresses, only for a logged-in user; it also reruns on the
     * login_suc event.
     */
    private void getOftenUseLocationList() {
        if (CityInfoUtils.isLoggedIn(this)) {
            TrafficPlanClient.getInstance().getOftenUseLocations(new BaseDialog<List<OftenUseLocationItem>>(this) {
                @Override
                public void onSuccess(List<OftenUseLocationItem> data) {
                    handleOftenUseLocations(data);
                }

                // Clears both slots and rescans: type 1 fills home and type 2 fills company, with
                // a later item of the same type replacing an earlier one; the break is reached
                // only on an item of another type after both slots are filled.
                private void handleOftenUseLocations(List<OftenUseLocationItem> data) {
                    mHomeAddress = null;
                    mCompanyAddress = null;
                    for (OftenUseLocationItem item : data) {
                        if (item.getLocationType() == 1) {
                            mHomeAddress = item;
                        } else if (item.getLocationType() == 2) {
                            mCompanyAddress = item;
                        } else if (mHomeAddress != null && mCompanyAddress != null) {
                            break;
                        }
                    }
                    updateHomeAndCompany();
                }

                @Override
                public void onOtherLogin() {
                    super.onOtherLogin();
                }

                // Errors leave the current home and company values and labels untouched.
                @Override
                public void onError(Throwable err, String errCode) {

                }
            });
        }
    }

    /**
     * Banner requests are keyed by the app key of the current city.
     */
    private void getBannerImages() {
        CityInfo cityInfo = CityInfoUtils.getCityInfo(this);
        TrafficPlanClient.getInstance().getBanners(cityInfo.getAppKey(), new BaseDialog<List<BannerInfo>>(this) {
            @Override
            public void onSuccess(List<BannerInfo> data) {
                handleBanners(data);
            }

            private void handleBanners(List<BannerInfo> data) {
                List<String> bannerImages = new ArrayList<>();
                // A null or empty list shows the placeholder image and hides the banner; three
                // entries give three URLs in list order for the carousel.
                boolean placeHolder = data == null || data.size() == 0;
                ivPlaceHolder.setVisibility(placeHolder ? View.VISIBLE : View.GONE);
                bannerView.setVisibility(placeHolder ? View.GONE : View.VISIBLE);
                if (!placeHolder) {
                    for (BannerInfo bannerInfo : data) {
                        bannerImages.add(bannerInfo.getBannerImageUrl());
                    }

                    bannerView.setImages(bannerImages).start();
                }
            }
        });
    }

    /**
     * Runs for both fields; when a field gains focus while empty or holding the current-location
     * label, the history fragment shows saved POIs instead of searching.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        setEditStyle(editText, hasFocus);
        if (hasFocus && (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().equals("我的位置"))) {
            searchHistoryFragment.getPoiHistory();
        }
    }

    /**
     * settingFocus runs first so lastFocus names the field just focused; setCurrentEdit then gets
     * true only when the start field is the last one edited, including on focus loss.
     */
    void setEditStyle(EditText et, boolean isHasFocus) {
        settingFocus();
        if (isHasFocus) {
            showSearchFragment();
        }
        searchHistoryFragment.setCurrentEdit(lastFocus == 0);
    }

    /**
     * Left unchanged when both fields lose focus, so later picks and location fixes still go to
     * the last edited field; -1 means no field has been focused yet.
     */
    private int lastFocus = -1; // 0 起点 1 终点
    private int currentShowFragment = -1; //0 搜索页 1 线路结果页

    /**
     * Returns early when neither field is focused, which keeps the previous lastFocus.
     */
    private void settingFocus() {
        if (!etStart.hasFocus() && !etEnd.hasFocus()) { //起点与终点都没有焦点不设置焦点
            return;
        }
        if (etStart.hasFocus()) {
            lastFocus = 0;
        } else if (etEnd.hasFocus()) {
            lastFocus = 1;
        } else {
            lastFocus = -1;
        }
    }

    /**
     * Clearing focus fires onFocusChange with false for whichever field held it.
     */
    public void clearFocus() {
        etStart.clearFocus();
        etEnd.clearFocus();
    }

    /**
     * Dispatches clicks by view id to back, clear history, expand history, swap ends, and the
     * address shortcuts.
     */
    public void viewClick(View v) {
        if (v.getId() == TrafficPlanResources.Ids.iv_back) {
            onBackPressed();
        } else if (v.getId() == TrafficPlanResources.Ids.iv_clean) {
            // The database delete runs on another thread, so the adapter is cleared at once rather
            // than after it finishes.
            deletePlanHistory();
            if (mAdapter != null) {
                mAdapter.clear();
            }
        } else if (v.getId() == TrafficPlanResources.Ids.show_more) {
            if (mAdapter == null) {
                return;
            }
            // The arrow and label follow the state before toggling: collapsed (isExpand false)
            // rotates 0 to 180 and shows the collapse text, then toggleExpand flips the flag.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivMore, "rotation", mAdapter.isExpand ? 180 : 0f, mAdapter.isExpand ? 0f : 180f);
            tvShowMore.setText(mAdapter.isExpand ? "展开更多" : "收起");
            objectAnimator.start();
            mAdapter.toggleExpand();
        } else if (v.getId() == TrafficPlanResources.Ids.iv_reverse) {
            // Swaps field text and stored entities together so each field keeps matching its
            // position; the search runs only when both ends exist.
            clearFocus();
            String startPosition = etStart.getText().toString();
            etStart.setText(etEnd.getText().toString());
            etEnd.setText(startPosition);
            TranferStationEntity temp = this.startPosition;
            this.startPosition = endPosition;
            endPosition = temp;
            if (this.startPosition == null || endPosition == null) {
                return;
            }
            if (currentShowFragment != LINE_PLAN_RESULT_FRAGMENT) {
                showLinePlanFragment();
            }
            linePlanResultFragment.startSearchPlan(this.startPosition, endPosition);
        } else if (v.getId() == TrafficPlanResources.Ids.address_more) {
            // Address management is gated on login; logged-out users are sent to the login screen.
            if (!CityInfoUtils.isLoggedIn(this)) {
                LauncherNavigator.navigateToLogin();
            } else {
                Intent intent = new Intent(this, OftenUseAddressActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == TrafficPlanResources.Ids.home_wrapper) {
            // A set home address starts a route; an unset one opens the address editor instead.
            if (!CityInfoUtils.isLoggedIn(this)) {
                LauncherNavigator.navigateToLogin();
            } else if (mHomeAddress == null) {
                Intent intent = new Intent(this, OftenUseAddressActivity.class);
                startActivity(intent);
            } else {
                oftenUseAddressToPlanResult(mHomeAddress);
            }
        } else if (v.getId() == TrafficPlanResources.Ids.company_wrapper) {
            if (!CityInfoUtils.isLoggedIn(this)) {
                LauncherNavigator.navigateToLogin();
            } else if (mCompanyAddress == null) {
                Intent intent = new Intent(this, OftenUseAddressActivity.class);
                startActivity(intent);
            } else {
                oftenUseAddressToPlanResult(mCompanyAddress);
            }
        }
    }

    /**
     * Makes the saved address the end point and keeps the current start; Double.parseDouble throws
     * NumberFormatException on malformed saved coordinates.
     */
    private void oftenUseAddressToPlanResult(OftenUseLocationItem address) {
        PoiItem poiItem = new PoiItem("", new LatLonPoint(Double.parseDouble(address.getLatitudeInfo()), Double.parseDouble(address.getLongitudeInfo())), address.getLocationName(), address.getLocationDetail());
        endPosition = new TranferStationEntity(1);
        endPosition.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
        endPosition.setAddressName(poiItem.getTitle());
        etEnd.setText(poiItem.getTitle());
        showLinePlanFragment();
        linePlanResultFragment.startSearchPlan(startPosition, endPosition);
    }

    private void deletePlanHistory() {
        // A one-off single-thread executor; shutdown lets the queued delete finish and then ends
        // the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PlanHistoryDatabase.getDatabase(BusLinePlanActivity.this).transferHistoryDao().deleteAllTransferHistory();
            }
        });
        executor.shutdown();
    }

    private void getLinePlanHomeData() {
        // The DAO query runs on the io scheduler and delivers on the main thread; keeping the
        // disposable lets onDestroy cancel a pending result.
        mCompositeDisposable.add(PlanHistoryDatabase.getDatabase(this).transferHistoryDao().getAllTransferHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<TransferHistoryEntity>>() {
                    @Override
                    public void onSuccess(List<TransferHistoryEntity> data) {
                        handleHistory(data);
                    }

                    private void handleHistory(List<TransferHistoryEntity> data) {
                        linePlanHistory = data;
                        // The adapter wraps the same list object that linePlanHistory holds.
                        mAdapter = new PlanHistoryAdapter(linePlanHistory);
                        linePlanHomeRecyclerView.setLayoutManager(new LinearLayoutManager(BusLinePlanActivity.this));
                        linePlanHomeRecyclerView.setAdapter(mAdapter);
                        // Rebuilds both ends from the clicked entry; an end saved as the
                        // current-location label uses the fresh myLocation instead of its stored
                        // coordinates, and with myLocation null the entry's saved coordinates are
                        // used.
                        mAdapter.setItemClickListener((view, position) -> {
                            TransferHistoryEntity item = mAdapter.getItem(position);
                            startPosition = new TranferStationEntity(1);
                            endPosition = new TranferStationEntity(2);
                            if (item.startPosition.equals(defaultPositionText) && myLocation != null) {
                                startPosition.setLatLng(myLocation);
                                startPosition.setAddressName(item.getStartPosition());
                                endPosition.setLatLng(new LatLng(item.endLat,item.endLng));
                                endPosition.setAddressName(item.getEndPosition());
                            } else if (item.endPosition.equals(defaultPositionText) && myLocation != null) {
                                startPosition.setLatLng(new LatLng(item.startLat,item.startLng));
                                startPosition.setAddressName(item.getStartPosition());
                                endPosition.setLatLng(myLocation);
                                endPosition.setAddressName(item.getEndPosition());
                            } else {
                                startPosition.setLatLng(new LatLng(item.startLat,item.startLng));
                                startPosition.setAddressName(item.getStartPosition());
                                endPosition.setLatLng(new LatLng(item.endLat,item.endLng));
                                endPosition.setAddressName(item.getEndPosition());


                            }
                            etStart.setText(startPosition.getAddressName());
                            etEnd.setText(endPosition.getAddressName());
                            showLinePlanFragment();
                            linePlanResultFragment.startSearchPlan(startPosition, endPosition);
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; mAdapter stays null, so show_more returns
                        // early and clearing history skips the adapter.
                        Log.d("AAA", "cuowu: ");
                    }
                }));
    }

    /**
     * Shows the search and history fragment, hides the results, and records the state that
     * afterTextChanged and Back check.
     */
    private void showSearchFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(searchHistoryFragment)
                .hide(linePlanResultFragment)
                .commitAllowingStateLoss();
        currentShowFragment = SEARCH_HISTORY_FRAGMENT;
    }

    /**
     * The reverse of showSearchFragment; other handlers call it before startSearchPlan so results
     * are visible.
     */
    private void showLinePlanFragment() {
        getSupportFragmentManager().beginTransaction()
                .show(linePlanResultFragment)
                .hide(searchHistoryFragment)
                .commitAllowingStateLoss();
        currentShowFragment = LINE_PLAN_RESULT_FRAGMENT;
    }

    /**
     * With both hidden, currentShowFragment is -1 and Back falls through to the default behaviour.
     */
    private void hideFragments() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction
                .hide(searchHistoryFragment)
                .hide(linePlanResultFragment)
                .commitAllowingStateLoss();
        currentShowFragment = -1;
    }

    /**
     * Back from the search page returns to the home content; from the result page it finishes the
     * activity.
     */
    private void dismissLinePlanHistory() {
        clearFocus();
        KeyboardUtils.hideKeyboard(this);
        if (currentShowFragment == SEARCH_HISTORY_FRAGMENT) {
            hideFragments();
        } else {
            finish();
        }
    }

    protected void beforeSetContentView(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    public void onBackPressed() {
        if (currentShowFragment != -1) {
            dismissLinePlanHistory();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each call starts a location request; the fix goes to the start field when lastFocus is 0 or
     * -1 and to the end field when it is 1, then a search runs if both ends are set.
     */
    private void initPosition() {
        LocationManager.doLbsLocation(this, new LBSLocationListener() {

            @Override
            public void onLocationUpdate(LBSLocation location) {
                if (lastFocus == 0 || lastFocus == -1) {
                    etStart.setText("我的位置");
                    startPosition = new TranferStationEntity(1);
                    startPosition.setLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
                    startPosition.setAddressName(defaultPositionText);
                } else if (lastFocus == 1) {
                    etEnd.setText("我的位置");
                    endPosition = new TranferStationEntity(1);
                    endPosition.setLatLng(new LatLng(location.getLatitude(),location.getLongitude()));
                    endPosition.setAddressName(defaultPositionText);
                }
                clearFocus();
                onPositionChange();
            }

            @Override
            public void onLocationFailed(int i) {

            }
        });
    }

    public void getCurrentPosition() {
        // && binds tighter than ||, so the check rejects filling one field with the current
        // location when the other already holds the label; with lastFocus -1 it always proceeds
        // and fills the start.
        if (lastFocus == 0 && etEnd.getText().toString().equals("我的位置") || lastFocus == 1 && etStart.getText().toString().equals("我的位置")) {
            ToastUtils.showShortToast("起点与终点不能相同");
            return;
        }
        initPosition();

    }

    /**
     * Events arrive on the main thread, so the handlers update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent eventBusNotifyEvent) {
        String action = eventBusNotifyEvent.getAction();
        if (action.equals("SELECT_POSITION")) {
            PoiItem poiItem = (PoiItem) eventBusNotifyEvent.getObj();
            // The picked POI goes to the last focused field; with lastFocus -1 nothing is stored,
            // but onPositionChange still runs.
            if (lastFocus == 0) {
                etStart.setText(poiItem.getTitle());
                startPosition = new TranferStationEntity(2);
                startPosition.setAddressName(poiItem.getTitle());
                startPosition.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
            } else if (lastFocus == 1) {
                etEnd.setText(poiItem.getTitle());
                endPosition = new TranferStationEntity(2);
                endPosition.setAddressName(poiItem.getTitle());
                endPosition.setLatLng(new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
            }
            onPositionChange();
        } else if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_ADDED") || action.equals("OFTEN_USE_ADDRESS_EDIT")) {
            OftenUseLocationItem addedObj = (OftenUseLocationItem) eventBusNotifyEvent.getObj();
            if (addedObj.getLocationType() == 1) {
                mHomeAddress = addedObj;
            }
            if (addedObj.getLocationType() == 2) {
                mCompanyAddress = addedObj;
            }
            updateHomeAndCompany();
        } else if (TextUtils.equals(action, "OFTEN_USE_ADDRESS_DELETE")) {
            OftenUseLocationItem addedObj = (OftenUseLocationItem) eventBusNotifyEvent.getObj();
            if (addedObj.getLocationType() == 1) {
                mHomeAddress = null;
            }
            if (addedObj.getLocationType() == 2) {
                mCompanyAddress = null;
            }
            updateHomeAndCompany();
        } else if (action.equals("SELECT_ADDRESS_POSITION_TO_LINE_PLAN")) {
            OftenUseLocationItem locationItem = (OftenUseLocationItem) eventBusNotifyEvent.getObj();
            if (lastFocus == 0) {
                // The field shows the location name, while the entity's address name takes the
                // detail text; the search then always runs, even with one end unset.
                etStart.setText(locationItem.getLocationName());
                startPosition = new TranferStationEntity(2);
                startPosition.setAddressName(locationItem.getLocationDetail());
                startPosition.setLatLng(new LatLng(Double.parseDouble(locationItem.getLatitudeInfo()),Double.parseDouble(locationItem.getLongitudeInfo())));
            } else if (lastFocus == 1) {
                etEnd.setText(locationItem.getLocationName());
                endPosition = new TranferStationEntity(2);
                endPosition.setAddressName(locationItem.getLocationDetail());
                endPosition.setLatLng(new LatLng(Double.parseDouble(locationItem.getLatitudeInfo()),Double.parseDouble(locationItem.getLongitudeInfo())));
            }
            showLinePlanFragment();
            linePlanResultFragment.startSearchPlan(startPosition, endPosition);
        } else if (TextUtils.equals(action, "login_suc")) {
            getOftenUseLocationList();
        }
    }

    /**
     * Views are null-checked; an unset address shows its setup prompt in the sub-title colour and
     * a set one shows its name in the dark colour.
     */
    private void updateHomeAndCompany() {
        if (tvHomeAddress != null) {
            tvHomeAddress.setText(mHomeAddress == null ? getString(TrafficPlanResources.ResString.s_setting_home_address) : mHomeAddress.getLocationName());
            tvHomeAddress.setTextColor(mHomeAddress == null ? getResources().getColor(TrafficPlanResources.ResColor.c_sub_title) : getResources().getColor(TrafficPlanResources.ResColor.c_dark));
        }
        if (tvCompanyAddress != null) {
            tvCompanyAddress.setText(mCompanyAddress == null ? getString(TrafficPlanResources.ResString.s_setting_company_address) : mCompanyAddress.getLocationName());
            tvCompanyAddress.setTextColor(mCompanyAddress == null ? getResources().getColor(TrafficPlanResources.ResColor.c_sub_title) : getResources().getColor(TrafficPlanResources.ResColor.c_dark));
        }
    }

    /**
     * The common path after an end changes: it switches to results and searches only once both
     * ends exist.
     */
    private void onPositionChange() {
        if (startPosition != null && endPosition != null) {
            showLinePlanFragment();
            linePlanResultFragment.startSearchPlan(startPosition, endPosition);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing cancels a pending history query so its callback cannot touch views after
        // destruction.
        mCompositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The IME search key searches the start field's text when it has focus and the end field's
        // otherwise; returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH){
            searchHistoryFragment.poiSearch(etStart.hasFocus()?etStart.getText().toString():etEnd.getText().toString());
            return true;
        }
        return false;
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Acts only while the search page is visible, so programmatic setText on the other pages
     * starts no search; empty text or the location label reloads history.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (currentShowFragment == SEARCH_HISTORY_FRAGMENT){
            if (TextUtils.isEmpty(s.toString())||s.toString().equals("我的位置")){
                searchHistoryFragment.getPoiHistory();
            }else {
                searchHistoryFragment.poiSearch(s.toString());
            }
        }
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        Log.d("AAA", "onLocationUpdate: "+lbsLocation);
        // Only records the fix for history clicks; the text fields are left unchanged.
        myLocation =new LatLng(lbsLocation.getLatitude(),lbsLocation.getLongitude());
    }

    @Override
    public void onLocationFailed(int i) {

    }
}
