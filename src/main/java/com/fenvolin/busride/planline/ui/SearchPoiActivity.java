/*
 * Lets the user pick a place by typing a keyword for an asynchronous POI search, by tapping a
 * stored search-history row, by choosing on a map screen, or by taking the current location fix.
 * Every choice is routed by the launching intent's extras: it is saved on the server as a home
 * (type 1) or company (type 2) often-used location, forwarded to LinePlanActivity when opened from
 * home, or returned to the caller through setResult. History is reloaded from the local database
 * on every resume and shown with a header and a clear-history footer. Keyword results replace the
 * list and hide both. The adapter, the latest query and the header and footer views are shared
 * between these paths.
 */
package com.fenvolin.busride.planline.ui;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUNoticeDialog;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.ErrorHandlingListener;
import com.fenvolin.busride.planline.R;
import com.fenvolin.busride.planline.adapter.PoiItemAdapter;
import com.fenvolin.busride.planline.api.OftenUseLocationClient;
import com.fenvolin.busride.planline.model.response.OftenUseLocationItem;
import app.log.ErrorLogger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class SearchPoiActivity extends BaseActivity implements LBSLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Holds either history rows or search hits, never both at once. Its positions are one lower
     * than ListView positions while the header is attached.
     */
    protected PoiItemAdapter poiAdapter;
    private EditText search;
    private View footView;
    private View headerView;
    private ListView listView;
    /**
     * The latest keyword query. onPoiSearched compares each result's query with this one, so
     * responses to earlier keystrokes that arrive late are dropped.
     */
    private PoiSearch.Query query;
    private InputMethodManager imm;
    private PoiSearch poiSearch;
    /**
     * History entities in the order prioritizeHistory returned on the last load.
     */
    private List<SearchPoiHistoryEntity> list = null;
    /**
     * Holds the history-loading subscription. It is cleared in onDestroy so a late database result
     * does not touch the views of a destroyed activity.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * When true in the launching intent, a chosen place opens LinePlanActivity instead of being
     * returned to the caller as a result.
     */
    public static final String IS_FORM_HOME = "is_form_home";
    private TextView cleanHistory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_poi, false, false);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Keeps the soft keyboard up when the window opens, so the user can start typing at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initView();
        findViewById(R.id.top_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        // This is created after initView, but before onResume calls getSearchPoiHistory, which
        // adds to it. Loading history any earlier in onCreate would reach a null field.
        mCompositeDisposable = new CompositeDisposable();
    }

    public void initView() {
        search = findViewById(R.id.edit_text_search);
        // Starts a location request. The answer arrives in onLocationUpdate or onLocationFailed.
        findViewById(R.id.jump).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                jumpIntent();
            }
        });
        findViewById(R.id.map_choose).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Request code 2006 is the one that onActivityResult matches for the map picker's
                // reply.
                startActivityForResult(new Intent(SearchPoiActivity.this, SelectMapPointActivity.class),
                        2006);
            }
        });
        listView = findViewById(R.id.search_poi_list_view);

        poiAdapter = new PoiItemAdapter(this);
        footView = getLayoutInflater().inflate(R.layout.search_poi_list_foot_view, null);
        headerView = getLayoutInflater().inflate(R.layout.search_poi_list_header_view, null);

        cleanHistory = footView.findViewById(R.id.clean_history);
        // Asks for confirmation first. On confirm, the stored history is deleted in the background
        // while the list is cleared straight away: the header is removed, the footer hidden and
        // its label reset, without waiting for the delete to finish.
        footView.setOnClickListener(new MultiClickListener() {

            @Override
            public void onMultiClick(View v) {
                AUNoticeDialog auNoticeDialog = new AUNoticeDialog(v.getContext(), "", "清空历史记录", "立即清空", "取消", true);
                auNoticeDialog.setPositiveListener(() -> {
                    deletePoiHistory();
                    if (listView.getHeaderViewsCount() > 0) {
                        listView.removeHeaderView(headerView);
                    }
                    poiAdapter.clearItems();
                    footView.setVisibility(View.GONE);
                    cleanHistory.setText("暂无历史记录");
                });
                auNoticeDialog.show();
            }
        });
        listView.addFooterView(footView);
        listView.setAdapter(poiAdapter);
        listView.addHeaderView(headerView);

        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit starts a new search in the city from CityPrefs, asking for
                // up to 100 results on one page. Replacing query makes pending responses stale.
                // Clearing the field starts no search and leaves the list as it is.
                if (!TextUtils.isEmpty(s.toString())) {
                    query = new PoiSearch.Query(s.toString(), "", CityPrefs.getCityCode(SearchPoiActivity.this));
                    query.setPageSize(100);
                    poiSearch = new PoiSearch(SearchPoiActivity.this, query);
                    poiSearch.setOnPoiSearchListener(SearchPoiActivity.this);
                    poiSearch.searchPOIAsyn();
                }

            }
        });

        // Shows the keyboard while the search field has focus and hides it when focus leaves.
        search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
                } else {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent();

                // The header row shifts adapter positions by one
                if (listView.getHeaderViewsCount() > 0) {
                    position = position - 1;
                }

                // The adapter position is used after the header shift above. If the adapter
                // returns no item, the click does nothing.
                PoiItem poiItem = poiAdapter.getPoiItem(position);
                if (poiItem != null) {

                    SearchPoiHistoryEntity searchPoiHistoryEntity = new SearchPoiHistoryEntity();
                    searchPoiHistoryEntity.setAddressName(poiItem.getTitle());
                    searchPoiHistoryEntity.setAddress(poiItem.getSnippet());
                    // The pick time becomes the entry's last-query time. The entry is saved before
                    // branching, so every branch, home and company included, records the pick in
                    // history.
                    searchPoiHistoryEntity.setLastQueryTimes(System.currentTimeMillis());
                    searchPoiHistoryEntity.setLat(poiItem.getLatLonPoint().getLatitude());
                    searchPoiHistoryEntity.setLng(poiItem.getLatLonPoint().getLongitude());

                    addPoiHistory(searchPoiHistoryEntity);

                    // need_add_location_at_home_type chooses the branch. For home, a type 1 item
                    // goes to addLocation; for company, a type 2 item does. addLocation closes the
                    // screen only after a successful save. Any other value returns the place in
                    // line_plan_* extras.
                    if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
                        OftenUseLocationItem oftenUseLocationItem = createOftenUseLocationItem(1
                                , poiItem.getTitle(), String.valueOf(poiItem.getLatLonPoint().getLatitude())
                                , String.valueOf(poiItem.getLatLonPoint().getLongitude())
                                , poiItem.getCityCode(), poiItem.getCityName());
                        addLocation(oftenUseLocationItem);
                    } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
                        OftenUseLocationItem oftenUseLocationItem = createOftenUseLocationItem(2
                                , poiItem.getTitle(), String.valueOf(poiItem.getLatLonPoint().getLatitude())
                                , String.valueOf(poiItem.getLatLonPoint().getLongitude())
                                , poiItem.getCityCode(), poiItem.getCityName());
                        addLocation(oftenUseLocationItem);
                    } else {
                        intent.putExtra("line_plan_lalng",
                                new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()));
                        intent.putExtra("line_plan_address_name", poiItem.getTitle());
                        intent.putExtra("line_plan_city_name", poiItem.getCityName());
                        intent.putExtra("line_plan_city_code", poiItem.getCityCode());
                        intent.putExtra("line_plan_address_detail", poiItem.getSnippet());
                        // Opened from home: forwards the extras plus the caller's line_plan_type
                        // to LinePlanActivity. Otherwise it returns them as RESULT_OK. Either way
                        // the screen then closes.
                        if (getIntent().getBooleanExtra(IS_FORM_HOME, false)) {
                            intent.putExtra("line_plan_type", getIntent()
                                    .getStringExtra("line_plan_type"));
                            intent.setClass(SearchPoiActivity.this, LinePlanActivity.class);
                            startActivity(intent);
                        } else {
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }
                }
            }
        });

        // Puts the cursor after any text already in the field.
        Editable text = search.getText();
        if (text instanceof Spannable) {
            Selection.setSelection((Spannable) text, text.length());
        }
    }


    /**
     * Reads the extras that the map picker returns. A missing LatLng leaves both coordinates as
     * "0", so the item is still built and sent.
     */
    private OftenUseLocationItem createOftenUseLocationItem(int type, Intent data) {
        String addressName = data.getStringExtra("line_plan_address_name");
        LatLng latLng = data.getParcelableExtra("line_plan_lalng");
        String cityCode = data.getStringExtra("line_plan_city_code");
        String cityName = data.getStringExtra("line_plan_city_name");

        String lat = "0";
        String lng = "0";
        if (latLng != null) {
            lat = String.valueOf(latLng.latitude);
            lng = String.valueOf(latLng.longitude);
        }
        return createOftenUseLocationItem(type, addressName, lat, lng, cityCode, cityName);
    }

    /**
     * type is 1 for home and 2 for company, matching the checks in addLocation. Coordinates are
     * passed as decimal strings, for example String.valueOf(30.25) gives "30.25".
     */
    private OftenUseLocationItem createOftenUseLocationItem(int type, String addressName, String lat, String lng, String cityCode, String cityName) {
        OftenUseLocationItem item = new OftenUseLocationItem(type);
        item.setCityName(cityName);
        item.setCityCode(cityCode);
        item.setLatitudeInfo(lat);
        item.setLongitudeInfo(lng);
        item.setLocationName(addressName);
        return item;
    }

    /**
     * Registers this activity as the listener for a location request.
     */
    public void jumpIntent() {
        LocationManager.doLbsLocation(this, this);
    }

    /**
     * Runs the write on a one-off single-thread executor. deleteAboveLimit runs before insert, so
     * the stored history is trimmed before the new row is added. shutdown() still lets the
     * submitted task run; it only refuses new ones.
     */
    private void addPoiHistory(SearchPoiHistoryEntity searchPoiHistoryEntity) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            SearchPoiHistoryDao searchPoiHistoryDao =
                    PlanHistoryDatabase.getDatabase(SearchPoiActivity.this.getApplicationContext()).searchPoiHistoryDao();
            searchPoiHistoryDao.deleteAboveLimit();
            searchPoiHistoryDao.insert(searchPoiHistoryEntity);
        });
        service.shutdown();
    }

    /**
     * Same pattern as addPoiHistory: one background task that deletes every stored history row.
     */
    private void deletePoiHistory() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.execute(() -> {
            SearchPoiHistoryDao searchPoiHistoryDao =
                    PlanHistoryDatabase.getDatabase(SearchPoiActivity.this.getApplicationContext()).searchPoiHistoryDao();
            searchPoiHistoryDao.deleteAllSearchPoiHistory();
        });
        service.shutdown();
    }

    /**
     * The DAO's Single is subscribed on the io scheduler and delivered on the main thread. A
     * non-empty list is reordered, converted to PoiItems and shown with the header put back if it
     * had been removed. A null or empty list removes the header, clears the adapter, hides the
     * footer and resets its label.
     */
    private void getSearchPoiHistory() {
        PlanHistoryDatabase database = PlanHistoryDatabase.getDatabase(getApplication());
        SearchPoiHistoryDao searchPoiHistoryDao = database.searchPoiHistoryDao();
        mCompositeDisposable.add(searchPoiHistoryDao.getAllSearchPoiHistory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<SearchPoiHistoryEntity>>() {

                    @Override
                    public void onSuccess(List<SearchPoiHistoryEntity> searchPoiHistoryEntities) {
                        if (searchPoiHistoryEntities != null && searchPoiHistoryEntities.size() > 0) {
                            list = poiAdapter.prioritizeHistory(searchPoiHistoryEntities);
                            ArrayList<PoiItem> poiItems = new ArrayList<>();
                            for (SearchPoiHistoryEntity searchPoiHistoryEntity : list) {
                                // History rows become PoiItems with an empty id and only
                                // coordinates, title and snippet set. A click then treats them
                                // like search hits.
                                PoiItem poiItem = new PoiItem("", new LatLonPoint(searchPoiHistoryEntity.getLat(),
                                        searchPoiHistoryEntity.getLng()), searchPoiHistoryEntity.getAddressName(),
                                        searchPoiHistoryEntity.getAddress());
                                poiItems.add(poiItem);
                            }
                            poiAdapter.replaceItems(poiItems);
                            if (listView.getHeaderViewsCount() == 0) {
                                listView.addHeaderView(headerView);
                            }
                            footView.setVisibility(View.VISIBLE);
                            headerView.setVisibility(View.VISIBLE);
                        } else {
                            if (listView.getHeaderViewsCount() > 0) {
                                listView.removeHeaderView(headerView);
                            }
                            poiAdapter.clearItems();
                            footView.setVisibility(View.GONE);
                            cleanHistory.setText("暂无历史记录");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorLogger.log(e);
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume brings back the history list after returning from the map
        // picker or another screen, replacing any search hits still shown.
        getSearchPoiHistory();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the map picker's reply whenever it carries data. Here the from-home flag is
        // checked before the home and company types.
        if (requestCode == 2006 && data != null) {
            if (getIntent().getBooleanExtra(IS_FORM_HOME, false)) {
                data.setClass(this, LinePlanActivity.class);
                data.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
                startActivity(data);
            } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
                OftenUseLocationItem item = createOftenUseLocationItem(1, data);
                addLocation(item);
            } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
                OftenUseLocationItem item = createOftenUseLocationItem(2, data);
                addLocation(item);
            } else {
                setResult(Activity.RESULT_OK, data);
            }
            // Runs in every branch, including those that have just started the save request in
            // addLocation.
            finish();
        }
        // Called for every request code, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPoiSearched(PoiResult result, int errorCode) {
        // errorCode is ignored. A null or empty result, or one for an older query, leaves the
        // current list unchanged.
        if (result != null && query.equals(result.getQuery())) {
            result.getPois();
            // Non-empty results detach the header and hide the footer and header, so the list
            // shows only the search hits.
            if (result.getPois() != null && result.getPois().size() > 0) {
                if (listView.getHeaderViewsCount() > 0) {
                    listView.removeHeaderView(headerView);
                }
                footView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                poiAdapter.replaceItems(result.getPois());

            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int errorCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCompositeDisposable.clear();
        LocationManager.removeUpdates(this, this);
    }

    @Override
    public void onLocationUpdate(LBSLocation lbsLocation) {
        Intent intent = new Intent();
        intent.putExtra("line_plan_lalng", new LatLng(lbsLocation.getLatitude(), lbsLocation.getLongitude()));
        intent.putExtra("line_plan_address_name", lbsLocation.getAddress());
        intent.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
        if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_home")) {
            OftenUseLocationItem item = createOftenUseLocationItem(1, lbsLocation.getAddress(), String.valueOf(lbsLocation.getLatitude()), String.valueOf(lbsLocation.getLongitude()), lbsLocation.getCityCode(), lbsLocation.getCity());
            addLocation(item);
        } else if (TextUtils.equals(getIntent().getStringExtra("need_add_location_at_home_type"), "select_pos_activity_for_company")) {
            OftenUseLocationItem item = createOftenUseLocationItem(2, lbsLocation.getAddress(), String.valueOf(lbsLocation.getLatitude()), String.valueOf(lbsLocation.getLongitude()), lbsLocation.getCityCode(), lbsLocation.getCity());
            addLocation(item);
        } else {
            if (getIntent().getBooleanExtra(IS_FORM_HOME, false)) {
                intent.setClass(this, LinePlanActivity.class);
                intent.putExtra("line_plan_type", getIntent().getStringExtra("line_plan_type"));
                startActivity(intent);

            } else {
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        }
    }

    @Override
    public void onLocationFailed(int i) {
        ToastHelper.showToast(this, "定位失败");
    }

    /**
     * A null item is ignored. Loading is shown before the request, and every callback below hides
     * it again.
     */
    private void addLocation(final OftenUseLocationItem item) {
        if (item != null) {
            showLoading();
            // The client takes longitude before latitude, unlike the factory methods above.
            OftenUseLocationClient.getInstance().saveOftenUseLocation(item.getLocationType(), item.getLocationName(), item.getLongitudeInfo(), item.getLatitudeInfo(),
                    item.getCityCode(), item.getCityName(), new ErrorHandlingListener(this) {
                        @Override
                        public void onSuccess(Object o) {
                            if (item.getLocationType() == 1
                                    || item.getLocationType() == 2) {
                                // Broadcasts the saved item so listeners can refresh the home or
                                // company entry before this screen closes.
                                EventBus.getDefault().post(new EventBusNotifyEvent("update_home_or_company_suc", item));
                            }
                            hideLoading();
                            finish();
                        }

                        @Override
                        public void onError(Throwable e, String errorMsg) {
                            hideLoading();
                            if (item.getLocationType() == 1) {
                                ToastHelper.showToast(SearchPoiActivity.this, "添加家地址失败");
                            } else if (item.getLocationType() == 2) {
                                ToastHelper.showToast(SearchPoiActivity.this, "添加公司地址失败");
                            }
                        }

                        @Override
                        public void onOtherLogin() {
                            // Hides loading before the base listener handles a login on another
                            // device.
                            hideLoading();
                            super.onOtherLogin();
                        }
                    });
        }
    }
}
