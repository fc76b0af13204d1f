/*
 * Lets the user pick an address for a home, company or often-used location, then saves it through
 * TrafficPlanClient as a new entry or as an edit of an existing one. The list shows stored POI
 * history while the search box is empty and keyword results for the current city while it has
 * text. Tapping a row writes it to the history table and sends it to the server. The
 * current-position button chains a location fix, a reverse geocode and a nearby POI search, and
 * saves the first POI found. Either way, a successful save posts an EventBus event and finishes
 * the activity.
 */
package com.fenvolin.busride.busline.trafficplan.activity;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.disposables.CompositeDisposable;

import android.content.Intent;
import android.os.Bundle;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;
import com.fenvolin.busride.busline.trafficplan.BaseDialog;
import com.fenvolin.busride.busline.trafficplan.adapter.SearchHistoryAdapter;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.ToastUtils;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 选择地址
 */
public class PickOftenUseAddressActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, TextView.OnEditorActionListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private EditText addressEditText;
    private ImageView backImageView;
    private RecyclerView historyRecyclerView;
    private LinearLayout userAddressLayout;

    private LinearLayout selectPositionLayout;
    private LinearLayout currentPositionLayout;

    /**
     * Holds the history database subscription and is cleared in onDestroy.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Last successful POI result list. It is replaced on every search and is read only inside
     * onPoiSearched.
     */
    private ArrayList<PoiItem> poiItems;

    private GeocodeSearch geocodeSearch;
    /**
     * True from the current-position click until a POI result, a location failure or a
     * reverse-geocode error clears it.
     */
    private boolean waitingForCurrentLocation;
    /**
     * Set on each location update and used as the centre of both the reverse geocode and the
     * nearby POI search.
     */
    private LatLonPoint currentLatLonPoint;
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 before each nearby search and never advanced, so only the first page is
     * requested.
     */
    private int pageNum = 0;
    /**
     * Pipe-separated POI categories that limit the nearby search.
     */
    private String searchTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|"
            + "风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|"
            + "金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|"
            + "事件活动|通行设施";
    /**
     * Never reassigned in this class, so the nearby search runs with an empty keyword and is
     * filtered only by searchTypes and the search bound.
     */
    private String searchKeyword = "";
    private SearchHistoryAdapter historyAdapter;
    /**
     * 1 for home, 2 for company, 3 for an often-used address. It picks the hint text and is copied
     * into every saved OftenUseLocationItem.
     */
    private int addressType;
    private OftenUseLocationItem oftenUseLocation;
    /**
     * True sends the pick to saveOftenUseLocation; false sends it to updateOftenUseLocation using
     * the id of oftenUseLocation.
     */
    private boolean isAddOrEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must happen before any save can post, because handleEventBusNotifyEvent
        // closes this screen when an add or edit event arrives.
        EventBus.getDefault().register(this);
        compositeDisposable = new CompositeDisposable();
        setContentView(TrafficPlanResources.Layouts.activity_pick_often_use_address);

        initImmersionBar(savedInstanceState);
        // The listener must be set before any reverse geocode is started, because
        // onRegeocodeSearched continues the current-position flow.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initViews();
        // Runs after initViews because it sets the hint on addressEditText, which must already be
        // looked up.
        initIntentData();
    }

    private void initViews() {
        addressEditText = findViewById(TrafficPlanResources.Ids.et_address);
        backImageView = findViewById(TrafficPlanResources.Ids.iv_back);
        historyRecyclerView = findViewById(TrafficPlanResources.Ids.history_recycler_view);
        userAddressLayout = findViewById(TrafficPlanResources.Ids.ll_user_address);

        selectPositionLayout = findViewById(TrafficPlanResources.Ids.ll_select_position);
        currentPositionLayout = findViewById(TrafficPlanResources.Ids.ll_current_position);

        // The separator line and the user address block are hidden on this screen.
        View v = findViewById(TrafficPlanResources.Ids.line1);
        v.setVisibility(View.GONE);
        userAddressLayout.setVisibility(View.GONE);
        addressEditText.setOnEditorActionListener(this);
        addressEditText.addTextChangedListener(this);
        addressEditText.setOnFocusChangeListener(this);
        backImageView.setOnClickListener(this);

        currentPositionLayout.setOnClickListener(this);
        selectPositionLayout.setOnClickListener(this);

        historyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initIntentData() {

        // Defaults to 1 (home) when the extra is missing. A value outside 1 to 3 leaves the hint
        // null.
        addressType = getIntent().getIntExtra("SELECT_ADDRESS_POSITION_TYPE", 1);
        // A missing extra means add mode.
        isAddOrEdit = getIntent().getBooleanExtra("SELECT_ADDRESS_ADD_OR_EDIT", true);
        // May be null when adding. Every save then uses id 0.
        oftenUseLocation = (OftenUseLocationItem) getIntent().getSerializableExtra("OFTEN_USE_ADDRESS_MODEL");
        String hint = null;
        if (addressType == 1) {
            hint = "设置家的地址";
        } else if (addressType == 2) {
            hint = "设置公司的地址";
        } else if (addressType == 3) {
            hint = "设置常用地址";
        }
        addressEditText.setHint(hint);

    }

    protected void initImmersionBar(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history on every resume, including a return from PickPositionActivity. This
        // replaces whatever list is shown, even search results for text still in the box.
        loadSearchHistory();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Clearing stops a pending history query from calling showHistory after the views are
        // gone.
        compositeDisposable.clear();
    }


    /**
     * First step of the current-position flow; it asks LocationManager for a single position fix.
     */
    private void requestCurrentLocation() {
        LocationManager.doLbsLocation(this, new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation lbsLocation) {
                currentLatLonPoint = new LatLonPoint(lbsLocation.getLatitude(), lbsLocation.getLongitude());
                // A successful fix goes straight on to the reverse geocode, while the progress
                // dialog stays open.
                reverseGeocode();

            }

            @Override
            public void onLocationFailed(int i) {
                waitingForCurrentLocation = false;
                dismissProgressDialog();
                // Failure ends the flow here: the flag is cleared so a later POI result is listed
                // and not saved.
                ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            }
        });
    }

    public void reverseGeocode() {

        if (currentLatLonPoint != null) {
            // Reverse geocode within a 3000-meter radius, with the point given as GPS coordinates.
            // The result arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(currentLatLonPoint, 3000f, GeocodeSearch.GPS);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Third step of the current-position flow, run only after a reverse geocode returns a
     * formatted address.
     */
    protected void searchNearbyPoi() {
        pageNum = 0;
        // Keeps its own query and PoiSearch in fields, separate from the local instances that
        // searchPoi creates.
        poiQuery = new PoiSearch.Query(searchKeyword, searchTypes);
        poiQuery.setPageSize(30);
        poiQuery.setPageNum(pageNum);

        if (currentLatLonPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            // Restricts results to a circle of 3000 meters around the located point. With no point
            // set, no search is started.
            poiSearch.setBound(new PoiSearch.SearchBound(currentLatLonPoint, 3000));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Keyword search limited to the city name from CityInfoUtils, with 20 results from page 1 and
     * no distance bound. Each call builds a new PoiSearch whose result arrives in onPoiSearched.
     */
    private void searchPoi(String s) {
        PoiSearch.Query query = new PoiSearch.Query(s, "", CityInfoUtils.getCityName(this));
        query.setPageSize(20);
        query.setPageNum(1);

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        switch (actionId) {
            // Pressing search on the keyboard repeats the search for the current text, even though
            // afterTextChanged has already searched it.
            case EditorInfo.IME_ACTION_SEARCH:
                searchPoi(addressEditText.getText().toString());
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit starts a city POI search. Clearing the box returns to the stored history
        // instead.
        if (!TextUtils.isEmpty(s.toString())) {
            searchPoi(s.toString());
        } else {
            loadSearchHistory();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // Only code 1000 is handled. Results with any other code are ignored.
        if (errorCode == 1000) {
            poiItems = poiResult.getPois();

            // This flag is set only by the current-position click and is cleared once a result
            // consumes it. While it is set, a successful POI result is saved directly instead of being listed.
            if (waitingForCurrentLocation) {
                waitingForCurrentLocation = false;
                if (poiItems == null || poiItems.isEmpty()) {
                    dismissProgressDialog();
                    ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
                    return;
                }
                // Takes the first POI of the nearby result. It is not written to search history,
                // unlike a tapped row.
                PoiItem poiItem = poiItems.get(0);
                OftenUseLocationItem item = new OftenUseLocationItem(addressType);
                item.setLocationName(poiItem.getTitle());
                item.setLocationDetail(poiItem.getSnippet());
                item.setLatitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                item.setLongitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                item.setCityName(poiItem.getCityName());
                item.setCityCode(poiItem.getCityCode());
                // Editing keeps the id of the record passed in; adding sends 0.
                item.setId(oftenUseLocation == null ? 0 : oftenUseLocation.getId());

                if (isAddOrEdit) {
                    addOftenUseAddress(item);
                } else {
                    updateOftenUseAddress(item);
                }
            } else {
                // Outside the current-position flow, results only refresh the list and wait for a
                // tap.
                showHistory(poiItems);
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void loadSearchHistory() {
        // Runs the history query on the IO scheduler and delivers it on the main thread, since
        // showHistory touches the RecyclerView.
        compositeDisposable.add(PlanHistoryDatabase.getDatabase(this).searchPoiHistoryDao().getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchPoiHistoryEntity>>() {
                    @Override
                    public void onSuccess(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                        showSearchHistory(searchPoiHistoryEntities);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the previous list stays shown.
                        Log.d("AAA", "onError: " + e);
                    }

                    public void showSearchHistory(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                        ArrayList<PoiItem> pois = new ArrayList<>();
                        for (SearchPoiHistoryEntity entity : searchPoiHistoryEntities) {
                            // Turns each stored row into a PoiItem with an empty id. The stored
                            // address and addressName go back into the slots that
                            // saveSearchHistory read from title and snippet, so a tapped history
                            // row rebuilds the same item.
                            pois.add(new PoiItem("", new LatLonPoint(entity.getLat(), entity.getLng()), entity.getAddress(), entity.getAddressName()));
                        }
                        showHistory(pois);
                    }
                }));
    }

    private void showHistory(final ArrayList<PoiItem> items) {
        // A new adapter is built for each list, so the click listener below always reads the same
        // list the adapter shows.
        historyAdapter = new SearchHistoryAdapter(items);
        historyAdapter.setSimpleType(true);
        historyRecyclerView.setAdapter(historyAdapter);

        historyAdapter.setItemClickListener(new SearchHistoryAdapter.OnSearchHistoryClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // position indexes into the captured items list, which may be history rows or
                // search results.
                PoiItem poiItem = items.get(position);
                OftenUseLocationItem item = new OftenUseLocationItem(addressType);
                item.setLocationName(poiItem.getTitle());
                item.setLocationDetail(poiItem.getSnippet());
                item.setLatitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                item.setLongitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                item.setCityName(poiItem.getCityName());
                item.setCityCode(poiItem.getCityCode());
                item.setId(oftenUseLocation == null ? 0 : oftenUseLocation.getId());
                // The tapped row is stored as history before the server call, whatever that call
                // returns.
                saveSearchHistory(poiItem);

                if (isAddOrEdit) {
                    addOftenUseAddress(item);
                } else {
                    updateOftenUseAddress(item);
                }
            }

            @Override
            public void onGoHereClick(View v, int position) {

            }
        });
    }

    private void updateOftenUseAddress(final OftenUseLocationItem location) {
        // Sends the chosen location with the existing id. Latitude and longitude go as the strings
        // stored in the item, longitude first.
        TrafficPlanClient.getInstance().updateOftenUseLocation(location.getId(), location
                .getLocationType(), location
                .getLocationName(), location
                .getLongitudeInfo(), location
                .getLatitudeInfo(), location
                .getCityCode(), location
                .getCityName(), location
                .getLocationDetail(), new BaseDialog(this) {
            @Override
            public void onSuccess(Object object) {
                // On success the event carries the edited item so listeners can update their copy,
                // and then the screen closes.
                PickOftenUseAddressActivity.this.dismissProgressDialog();
                EventBus.getDefault().post(new EventBusNotifyEvent("OFTEN_USE_ADDRESS_EDIT", location));
                PickOftenUseAddressActivity.this.finish();
            }

            @Override
            public void onError(Throwable e, String message) {
                // Errors are left to BaseDialog. This screen stays open so the user can pick
                // again.
                super.onError(e, message);
            }
        });
    }

    private void addOftenUseAddress(final OftenUseLocationItem location) {
        // Same fields as an update but without an id, since the server creates the record.
        TrafficPlanClient.getInstance().saveOftenUseLocation(location
                .getLocationType(), location
                .getLocationName(), location
                .getLongitudeInfo(), location
                .getLatitudeInfo(), location
                .getCityCode(), location
                .getCityName(), location
                .getLocationDetail(), new BaseDialog(this) {
            @Override
            public void onSuccess(Object object) {
                PickOftenUseAddressActivity.this.dismissProgressDialog();
                // The event also reaches this activity's own handleEventBusNotifyEvent, which
                // finishes it.
                EventBus.getDefault().post(new EventBusNotifyEvent("OFTEN_USE_ADDRESS_ADDED", location));
                PickOftenUseAddressActivity.this.finish();
            }

            @Override
            public void onError(Throwable e, String message) {
                super.onError(e, message);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // Only error code 1000 is treated as a result. Any other code shows the failure toast and
        // closes the progress dialog.
        if (errorCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                // A result without a formatted address does not start the nearby search.
                searchNearbyPoi();
            }
        } else {
            waitingForCurrentLocation = false;
            dismissProgressDialog();
            ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            // The flag is cleared here too, so a later search result is listed again rather than
            // saved.
            Log.e("sam", "error code is " + errorCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == TrafficPlanResources.Ids.iv_back) {
            finish();

        } else if (i == TrafficPlanResources.Ids.ll_select_position) {
            // Passes the same type, mode and record to the map picker, which handles the save
            // itself. This activity closes when that save's event arrives through EventBus.
            Intent intent = new Intent(this, PickPositionActivity.class);
            intent.putExtra("sourceType", 3);
            intent.putExtra("address_type", addressType);
            intent.putExtra("SELECT_ADDRESS_ADD_OR_EDIT", isAddOrEdit);
            intent.putExtra("OFTEN_USE_ADDRESS_MODEL", oftenUseLocation);
            startActivity(intent);

        } else if (i == TrafficPlanResources.Ids.ll_current_position) {
            showProgressDialog("加载...");
            // Set after the dialog is shown and before the request, so any result of this flow is
            // seen with the flag on.
            waitingForCurrentLocation = true;
            requestCurrentLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        String action = event.getAction();
        // Finishes on either save event, whether this activity or the map picker posted it.
        if (action.equals("OFTEN_USE_ADDRESS_ADDED") || action.equals("OFTEN_USE_ADDRESS_EDIT")) {
            PickOftenUseAddressActivity.this.finish();
        }
    }

    private void saveSearchHistory(PoiItem poi) {
        final SearchPoiHistoryEntity entity = new SearchPoiHistoryEntity();
        entity.setAddress(poi.getTitle());
        entity.setAddressName(poi.getSnippet());
        entity.setLat(poi.getLatLonPoint().getLatitude());
        entity.setLng(poi.getLatLonPoint().getLongitude());
        // Stores the current time in milliseconds as the last query time for this entry.
        entity.setLastQueryTimes(System.currentTimeMillis());

        Schedulers.io().scheduleDirect(() -> {
            SearchPoiHistoryDao dao = PlanHistoryDatabase.getDatabase(PickOftenUseAddressActivity.this).searchPoiHistoryDao();
            // On the IO scheduler, the table is trimmed with deleteAboveLimit before the new row
            // goes in. Nothing waits for or observes this work.
            dao.deleteAboveLimit();
            dao.insert(entity);

        });
    }

}
