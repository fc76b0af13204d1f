/*
 * Lets the user pick a place by panning an AMap map under a fixed centre marker, then hands the
 * chosen point to whichever flow opened the screen. When the camera stops, the map-centre
 * coordinate is reverse-geocoded. A successful result triggers a nearby POI search, and the first
 * POI becomes the displayed address and the centre marker. The go button then does one of three
 * things: opens bus planning, saves or updates a frequent address on the server, or posts the
 * first POI on EventBus. The shared fields searchPoint, poiQuery and poiItems carry state between
 * these asynchronous callbacks.
 */
package com.fenvolin.busride.busline.trafficplan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline.trafficplan.R;
import com.fenvolin.busride.busline.trafficplan.BaseDialog;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline.trafficplan.util.CityInfoUtils;
import com.fenvolin.busride.busline.trafficplan.db.PlanHistoryDatabase;
import com.fenvolin.busride.busline.trafficplan.db.dao.SearchPoiHistoryDao;
import com.fenvolin.busride.busline.trafficplan.model.SearchPoiHistoryEntity;
import com.fenvolin.busride.busline.trafficplan.model.response.OftenUseLocationItem;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own location source, location listener, geocode listener and POI listener, so all
 * asynchronous results arrive back on this instance.
 */
public class PickPositionActivity extends BaseActivity implements LBSLocationListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private AMap aMap;
    private ImageView positionImage;
    private ImageView backImage;
    private TextView addressText;
    private TextView addressDesText;
    private Button goButton;
    /**
     * Marker for the device's own position; it is removed and re-added on every location update.
     */
    private Marker myLocationMarker;
    /**
     * Marker at the map centre. It is first placed when the map loads and is replaced each time a
     * POI search returns a usable first item.
     */
    private Marker centerMarker;
    private GeocodeSearch geocodeSearch;
    /**
     * Non-null only between activate and deactivate; onLocationUpdate ignores fixes while it is
     * null.
     */
    private OnLocationChangedListener locationChangedListener;
    /**
     * The most recent POI query. onPoiSearched compares results against it so answers to earlier,
     * superseded queries are dropped.
     */
    private PoiSearch.Query poiQuery;
    private PoiSearch poiSearch;
    private int pageNum = 0;
    /**
     * Results of the latest accepted POI search. The go button refuses to proceed for any
     * sourceType other than 0 while this is null or empty.
     */
    private List<PoiItem> poiItems;
    /**
     * Point that reverse geocoding and the POI search bound are centred on. It is set from a POI
     * passed in by search, then overwritten with the camera target whenever the camera stops
     * moving.
     */
    private LatLonPoint searchPoint;
    private LatLonPoint poiPoint;
    /**
     * Last fix from onLocationUpdate; showCenterMarker prefers it over the LocationManager static
     * coordinates.
     */
    private LatLng myLatLng;
    /**
     * Defaults to true, which chooses the start label and start icon rather than the end ones.
     */
    private boolean isStart;
    /**
     * Read only when sourceType is 3. Going by the button labels, 1 is home, 2 is company and 3 is
     * a general frequent address; it defaults to 1.
     */
    private int addressType;

    /**
     * Pipe-separated category names passed as the POI type filter; together with the empty
     * keyword, the search returns any POI of these categories near searchPoint.
     */
    private String poiTypes = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|" +
            "生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|" +
            "政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|" +
            "道路附属设施|地名地址信息|公共设施|事件活动|通行设施";
    private String keyword = "";

    private PoiItem selectedPoiItem; // 从搜索过来的
    private int sourceType = -1; // -1:地图选择 0||3为另外的业务库，default为首页

    /**
     * True (the default) sends a save request for a new frequent address; false sends an update
     * using the id of oftenUseLocation.
     */
    private boolean addOrEdit;

    /**
     * Existing frequent address being edited; only its id is used, and 0 is sent when it is
     * absent.
     */
    private OftenUseLocationItem oftenUseLocation;

    /**
     * The views must be looked up before initIntentData, which writes to the button and address
     * labels. mapView.onCreate must run before initMap asks it for the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_position);
        initImmersionBar(savedInstanceState);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        positionImage = findViewById(R.id.img_position);
        backImage = findViewById(R.id.iv_back);
        addressText = findViewById(R.id.tv_address);
        addressDesText = findViewById(R.id.tv_address_des);
        goButton = findViewById(R.id.go_button);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        initIntentData();

        initMap();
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

    /**
     * The map view is destroyed before the activity's own teardown, matching the order of the
     * other forwarded lifecycle calls.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads the launch extras and sets the button label from sourceType. With a POI from search,
     * it also seeds searchPoint, records the history entry and shows the POI title and snippet
     * straight away.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        selectedPoiItem = intent.getParcelableExtra("poiItem");
        isStart = intent.getBooleanExtra("isStart", true);
        sourceType = intent.getIntExtra("sourceType", -1);
        addOrEdit = getIntent().getBooleanExtra("SELECT_ADDRESS_ADD_OR_EDIT", true);
        oftenUseLocation = (OftenUseLocationItem) getIntent().getSerializableExtra("OFTEN_USE_ADDRESS_MODEL");

        // Example: sourceType 3 with address_type 2 gives the company label, while sourceType -1
        // with isStart false gives the end-point label.
        if (sourceType == 0) {
            goButton.setText("到这去");
        } else if (sourceType == 3){// 选择常用地址
            addressType = intent.getIntExtra("address_type", 1);
            if (addressType == 1) {
                goButton.setText("设置为家的地址");
            } else if (addressType == 2) {
                goButton.setText("设置为公司的地址");
            } else if (addressType == 3) {
                goButton.setText("设置为常用地址");
            }
        } else {
            if (isStart) {// 首页
                goButton.setText("设为起点");
            } else {
                goButton.setText("设为终点");
            }
        }

        // Setting searchPoint here also stops onLocationUpdate from recentering the camera when
        // sourceType is 0.
        if (null != selectedPoiItem) { // from search
            searchPoint = selectedPoiItem.getLatLonPoint();
            saveSearchHistory(selectedPoiItem);
            String addressString = selectedPoiItem.getTitle();
            String addressDesString = selectedPoiItem.getSnippet();
            addressText.setText(addressString);
            addressDesText.setText(addressDesString);
        }
    }

    /**
     * Sources 0 and 3 share a neutral icon; every other source shows a start or end icon according
     * to isStart.
     */
    private int getPositionIcon() {
        if (sourceType == 0 || sourceType == 3) {
            return R.drawable.icon_temp_position;
        } else {
            return isStart ? R.drawable.icon_start_position : R.drawable.icon_end_position;
        }
    }

    /**
     * Called once, when the map has loaded, to create the first centre marker and move the camera
     * to it.
     */
    private void showCenterMarker() {
        LatLng latLng;
        // Position priority: the POI passed from search, then the last device fix, then the
        // coordinates held statically by LocationManager.
        if (selectedPoiItem == null) {
            if (myLatLng == null) {
                latLng = new LatLng(LocationManager.mLatitude, LocationManager.mLongitude);
            } else {
                latLng = myLatLng;
            }
        } else {
            latLng = new LatLng(selectedPoiItem.getLatLonPoint().getLatitude(),
                    selectedPoiItem.getLatLonPoint().getLongitude());
        }
        centerMarker = aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(getPositionIcon()))
                .anchor(0.5f, 0.5f));
        centerMarker.setPosition(latLng);
        centerMarker.setZIndex(1.0f);
        // Zoom 16 is the same level used by moveCameraTo and by the recentering on location
        // updates.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Enabling my-location makes the map call activate, which starts location updates into
     * onLocationUpdate.
     */
    private void initMap() {
        aMap = mapView.getMap();
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Both colours have zero alpha, so the accuracy circle around the device position is
        // invisible.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        // Every pan, including programmatic moveCamera calls, ends in onCameraChangeFinish, so
        // recentering the camera also triggers a new lookup.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // The null check is needed because the camera can move before onMapLoaded has
                // created the marker.
                if (centerMarker != null) {
                    centerMarker.hideInfoWindow();
                }
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // cameraPosition.target是中心点的坐标
                searchPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                // For sourceType 0 the camera target still updates searchPoint, but no reverse
                // geocode or POI search is started, so poiItems is not refreshed.
                if (sourceType != 0) {
                    reverseGeocode();
                }
            }
        });
        // Creating the centre marker is deferred until the map has loaded, when its position can
        // be placed and the camera moved.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                showCenterMarker();
            }
        });
    }

    /**
     * Used by the back-to-my-location button; the resulting camera stop starts a fresh lookup
     * through onCameraChangeFinish.
     */
    public void moveCameraTo(LatLng latLng) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * First step of the lookup chain. The asynchronous result arrives in onRegeocodeSearched,
     * which runs the POI search only on success.
     */
    public void reverseGeocode() {
        if (searchPoint != null) {
            // 3000 is the search radius in metres, matching the POI search bound. searchPoint is
            // in map coordinates.
            RegeocodeQuery query = new RegeocodeQuery(searchPoint, 3000,
                    GeocodeSearch.AMAP);
            // Does nothing when searchPoint is still null, so no lookup happens before a point is
            // known.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Dispatches by view id: recenter on the device, close, or confirm the picked position.
     */
    public void viewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.img_position) { // 回到我的定位
            // Requests a fresh fix and only moves the camera; a failed fix is ignored and leaves
            // the map where it is.
            LocationManager.doLbsLocation(this, new LBSLocationListener() {
                @Override
                public void onLocationUpdate(LBSLocation location) {
                    moveCameraTo(new LatLng(location.getLatitude(), location.getLongitude()));
                }

                @Override
                public void onLocationFailed(int i) {

                }
            });
        } else if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.go_button) {
            // Every branch except sourceType 0 uses poiItems.get(0), so an empty or missing list
            // stops here with a toast.
            if (sourceType != 0 && (poiItems == null || poiItems.isEmpty())) {
                ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
                return;
            }
            // This branch forwards selectedPoiItem, the POI given at launch, rather than the
            // map-centre result.
            if (sourceType == 0) {// 到这去
                Intent intent = new Intent(this, BusLinePlanActivity.class);
                intent.putExtra("poiItem", selectedPoiItem);
                startActivity(intent);
            } else if (sourceType == 3) {
                // 此处设置常用地址构造对象
                PoiItem poiItem = poiItems.get(0);
                // The frequent-address record is built from the first POI near the map centre,
                // storing its coordinates as strings.
                OftenUseLocationItem oftenUseLocationItem = new OftenUseLocationItem(addressType);
                oftenUseLocationItem.setLocationName(poiItem.getTitle());
                oftenUseLocationItem.setLocationDetail(poiItem.getSnippet());
                oftenUseLocationItem.setLatitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLatitude()));
                oftenUseLocationItem.setLongitudeInfo(String.valueOf(poiItem.getLatLonPoint().getLongitude()));
                oftenUseLocationItem.setCityName(poiItem.getCityName());
                oftenUseLocationItem.setCityCode(poiItem.getCityCode());
                // An id of 0 is sent when no existing address was passed in.
                oftenUseLocationItem.setId(oftenUseLocation != null ? oftenUseLocation.getId() : 0);
                if (addOrEdit) {
                    addOftenUseLocation(oftenUseLocationItem);
                } else {
                    updateOftenUseLocation(oftenUseLocationItem);
                }
            } else {
                // 地图中心定位点经纬度为poiItems.get(0)
                EventBus.getDefault().post(new EventBusNotifyEvent("SELECT_POSITION",
                        poiItems.get(0)));
            }
            // Reached after each of the three branches, so the screen closes as soon as the action
            // is started.
            finish();
        }
    }


    /**
     * Always queries page 0 with up to 30 items within 3000 metres of searchPoint. A new query
     * object is created on each call, which invalidates results still pending for older queries.
     */
    protected void searchPoi() {
        pageNum = 0;
        poiQuery = new PoiSearch.Query(keyword, poiTypes);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        poiQuery.setPageSize(30);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(pageNum);// 设置查询页码
        // The query object is replaced even when searchPoint is null, but no search is sent in
        // that case.
        if (searchPoint != null) {
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.setBound(new PoiSearch.SearchBound(searchPoint, 3000));
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * The second step of the lookup chain. The geocoded address itself is not shown; it only gates
     * the POI search, which supplies the displayed text.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult,
                                    int rCode) {
        // 1000 is treated as success. Any other code shows the failure toast and leaves the
        // previous poiItems in place.
        if (rCode == 1000) {// 逆地理编码成功后搜索周边poi
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                searchPoi();
            }
        } else {
            ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            Log.e("sam", "error code is " + rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Log.d("AAA", "onGeocodeSearched: " + geocodeResult);
    }

    /**
     * Final step of the lookup chain. Results for the current query replace poiItems, update the
     * address labels, and swap in a new centre marker carrying the first POI as its object.
     */
    @Override
    public void onPoiSearched(PoiResult result, int i) {
        Log.d("AAA", "onPoiSearched: 进来了" + i
                + (result != null && result.getPois() != null && !result.getPois().isEmpty()
                ? result.getPois().get(0).getTitle() : ""));
        if (i == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops answers to superseded queries. For example, if the user pans twice
                // quickly, results for the first centre arrive with a different query object and
                // are ignored.
                if (result.getQuery().equals(poiQuery)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始

                    if (poiItems != null && poiItems.size() > 0) {

                        if (poiItems.get(0) != null) {
                            addressText.setText(poiItems.get(0).getTitle());
                            addressDesText.setText(poiItems.get(0).getSnippet());
                            // The marker is placed at the screen pixel of the camera target rather
                            // than at the POI coordinate, so it stays at the visual centre the
                            // user chose.
                            LatLng latLng = aMap.getCameraPosition().target;
                            poiPoint = poiItems.get(0).getLatLonPoint();
                            Point point = aMap.getProjection().toScreenLocation(latLng);
                            // The old marker is removed first so only one centre marker exists at
                            // a time.
                            centerMarker.remove();
                            centerMarker = aMap.addMarker(
                                    new MarkerOptions().
                                            title(TextUtils.isEmpty(poiItems.get(0).getTitle()) ? "" : poiItems.get(0).getTitle()).
                                            snippet(TextUtils.isEmpty(poiItems.get(0).getSnippet())? "" : poiItems.get(0).getSnippet())
                                            .anchor(0.5F, 0.5F)
                                            .icon(BitmapDescriptorFactory.fromResource(getPositionIcon())));
                            centerMarker.setObject((poiItems.get(0)));
                            centerMarker.setPositionByPixels(point.x, point.y);
                            // A z-index of 99 draws the picked marker above the device marker,
                            // which uses 1.
                            centerMarker.setZIndex(99.0f);
                        }
                    } else {
                        ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
                    }
                }
            } else {
                ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // poi检索
    }

    /**
     * Called by the map after setMyLocationEnabled; it keeps the listener so updates are accepted
     * and starts location with this activity as receiver.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        LocationManager.doLbsLocation(this, this);
    }

    /**
     * Clearing the listener makes any late fixes a no-op in onLocationUpdate.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        LocationManager.removeUpdates(this, this);
    }

    /**
     * Redraws the device marker on each fix and stores the fix in myLatLng. It also saves the city
     * code of the fix through CityInfoUtils.
     */
    @Override
    public void onLocationUpdate(LBSLocation location) {
        if (this.locationChangedListener != null && location != null) {
            myLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (myLocationMarker != null) {
                myLocationMarker.remove();
            }
            myLocationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).title(location.getStreet()).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location)));
            myLocationMarker.setPosition(myLatLng);
            myLocationMarker.setZIndex(1.0f);
            // The camera moves to the device for every source except 0. For sourceType 0 it moves
            // only while no search point exists, so a POI passed from search keeps the view.
            if (searchPoint == null || sourceType != 0) {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, 16));
            }
            CityInfoUtils.saveLocCityCode(this, location.getCityCode());
        }
    }

    @Override
    public void onLocationFailed(int errCode) {

    }

    /**
     * 保存搜索过的历史记录，存储到数据库
     */
    private void saveSearchHistory(PoiItem poiItem) {
        // The query time is the current epoch milliseconds, taken when the entry is built on the
        // UI thread.
        SearchPoiHistoryEntity searchPoiHistoryEntity = new SearchPoiHistoryEntity();
        searchPoiHistoryEntity.setAddress(poiItem.getTitle());
        searchPoiHistoryEntity.setAddressName(poiItem.getSnippet());
        searchPoiHistoryEntity.setLat(poiItem.getLatLonPoint().getLatitude());
        searchPoiHistoryEntity.setLng(poiItem.getLatLonPoint().getLongitude());
        searchPoiHistoryEntity.setLastQueryTimes(System.currentTimeMillis());

        // A one-off single-thread executor keeps the database work off the UI thread. Pruning runs
        // before the insert, in that order, inside the same task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            SearchPoiHistoryDao searchPoiHistoryDao = PlanHistoryDatabase.getDatabase(PickPositionActivity.this).searchPoiHistoryDao();
            searchPoiHistoryDao.deleteAboveLimit();
            searchPoiHistoryDao.insert(searchPoiHistoryEntity);
        });
        // shutdown still lets the already submitted task run to completion; it only refuses new
        // tasks.
        executor.shutdown();
    }

    /**
     * Sends the edited address, including its id, to the server. On success it closes the screen
     * and posts the same notification event that the add path uses; errors go to BaseDialog's
     * default handling.
     */
    private void updateOftenUseLocation(OftenUseLocationItem locationItem) {
        TrafficPlanClient.getInstance().updateOftenUseLocation(locationItem.getId(), locationItem.getLocationType(),locationItem.getLocationName(),
                locationItem.getLongitudeInfo(),locationItem.getLatitudeInfo(),locationItem.getCityCode(),
                locationItem.getCityName(),locationItem.getLocationDetail(),new BaseDialog(PickPositionActivity.this){
                    @Override
                    public void onSuccess(Object data) {
                        PickPositionActivity.this.dismissProgressDialog();
                        PickPositionActivity.this.finish();
                        EventBus.getDefault().post(new EventBusNotifyEvent("OFTEN_USE_ADDRESS_ADDED", locationItem));
                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        super.onError(throwable, message);
                    }
                });
    }

    /**
     * Same as updateOftenUseLocation but without an id, so the server stores a new entry. The
     * success event name is shared, so listeners cannot tell an add from an edit by the name
     * alone.
     */
    private void addOftenUseLocation(OftenUseLocationItem locationItem) {
        TrafficPlanClient.getInstance().saveOftenUseLocation(locationItem.getLocationType(),locationItem.getLocationName(),
                locationItem.getLongitudeInfo(),locationItem.getLatitudeInfo(),locationItem.getCityCode(),
                locationItem.getCityName(),locationItem.getLocationDetail(),new BaseDialog(PickPositionActivity.this){
                    @Override
                    public void onSuccess(Object data) {
                        PickPositionActivity.this.dismissProgressDialog();
                        PickPositionActivity.this.finish();
                        EventBus.getDefault().post(new EventBusNotifyEvent("OFTEN_USE_ADDRESS_ADDED", locationItem));
                    }

                    @Override
                    public void onError(Throwable throwable, String message) {
                        super.onError(throwable, message);
                    }
                });
    }


    /**
     * Makes the status bar transparent with dark icons; savedInstanceState is not used here.
     */
    protected void initImmersionBar(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
    }
}
