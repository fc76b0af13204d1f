/*
 * Lets the user pick a point on a map and hands it back to the calling activity as a result. A
 * marker is pinned to the screen centre, and each time the camera stops moving the centre is
 * reverse-geocoded. A successful reverse geocode starts a nearby POI search, and the first hit
 * rebuilds the centre marker with its title, snippet and info window. Tapping that info window
 * puts the POI data into the result intent and finishes. Locating moves the camera to the device
 * position, and the map view depends on the lifecycle calls forwarded further down.
 */
package com.fenvolin.busride.planline.ui;

import com.fenvolin.busride.planline.R;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.alipay.mobile.common.lbs.LBSLocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.ToastUtils;

import java.util.List;

/**
 * 在地图上选点
 */
public class SelectMapPointActivity extends BaseActivity implements LBSLocationListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Obtained once in init(); every other method assumes it is non-null.
     */
    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener mListener;
    /**
     * Screen-pinned centre marker, replaced on each matching POI result; its title, snippet and
     * attached object feed the result intent.
     */
    private Marker locationMarker;
    /**
     * Device-position marker; onLocationUpdate removes the old one first, so at most one is on the
     * map.
     */
    private Marker currentLocMarker;
    private GeocodeSearch geocoderSearch;
    /**
     * Coordinates of the first POI from the latest matching search, returned as the picked point
     * instead of the raw camera centre.
     */
    private LatLonPoint latLonPoint;
    private List<PoiItem> poiItems;// poi数据
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Reset to 0 on every search, so only the first page of results is ever requested.
     */
    private int currentPage = 0;
    /**
     * Pipe-separated POI category names passed as the search type, so results span all these
     * categories.
     */
    private String searchType = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|住宿服务|风景名胜|商务住宅|"
            + "政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|通行设施";
    /**
     * Centre for both the reverse geocode and the POI search, set when the camera settles or when
     * a location fix arrives.
     */
    private LatLonPoint searchLatlonPoint;
    /**
     * Empty keyword, so the POI search is driven only by the category list and the search radius.
     */
    private String searchKey = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        StatusBarUtils.setBarTranslucentAndHide(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_selectmap_activity, false, false);
        findViewById(R.id.btn_select_map_done).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.select_map);
        // The map view needs its saved state before init() asks it for the map.
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        init();
        findViewById(R.id.iv_event_loc).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // Requests a fresh fix; the result arrives in onLocationUpdate.
                LocationManager.doLbsLocation(SelectMapPointActivity.this, SelectMapPointActivity.this);
            }
        });
    }


    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationUpdate(LBSLocation amapLocation) {
        // Fixes are handled only while the location layer is active, that is, between activate()
        // and deactivate().
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                searchLatlonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
                if (currentLocMarker != null) {
                    currentLocMarker.remove();
                }
                currentLocMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).title(amapLocation.getStreet()).icon(BitmapDescriptorFactory.fromResource(R.drawable.loc_marker)));
                currentLocMarker.setPosition(latLng);
                currentLocMarker.setZIndex(1.0f);
                // Same zoom level 16 that setUpMap uses for the last-known location.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                // Saves the city code of the fix for use elsewhere in the app.
                CityPrefs.setLocCityCode(this, amapLocation.getCityCode());
            }
        }
    }

    @Override
    public void onLocationFailed(int errorCode) {

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Keeps the listener that onLocationUpdate feeds to draw the location dot, then starts a
        // location request.
        mListener = listener;
        LocationManager.doLbsLocation(this, this);
    }

    @Override
    public void deactivate() {
        mListener = null;
        // Drops the listener first, so late fixes are ignored by the null check in
        // onLocationUpdate.
        LocationManager.removeUpdates(this, this);
    }

    private void init() {
        // Fetches and configures the map only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Records the settled camera centre, then reverse-geocodes it; the rest of the
                // pick chain runs from that reply.
                searchLatlonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
                geoAddress();
            }

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Hides the previous point's info window while the map moves, so an old name is
                // not shown over a new spot.
                if (locationMarker != null) {
                    locationMarker.hideInfoWindow();
                }
            }
        });
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Waits for the map to load so that projecting the camera target gives valid
                // screen pixels.
                addMarkerInScreenCenter(null);
            }
        });
        aMap.setInfoWindowAdapter(new AMap.ImageInfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null here makes the map use its default frame around the view from
                // getInfoContents.
                return null;
            }

            @Override
            public long getInfoWindowUpdateTime() {
                return 0;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Shows only the marker title; the snippet is not displayed.
                View view = LayoutInflater.from(SelectMapPointActivity.this).inflate(R.layout.custom_info_content_line_plan, null);
                TextView addressName = (TextView) view.findViewById(R.id.point_name);
                addressName.setText(marker.getTitle());
                return view;
            }

        });
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        // Converts the current camera target to pixels and pins the marker there, so it stays in
        // the centre while the map pans underneath.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
        locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.line_point_small)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1.0f);
        // Tapping the info window is the only way to return a picked point; the done button
        // finishes without setting a result.
        aMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                Intent intent = new Intent();
                // Sends the first POI's coordinates, which can differ from the camera centre.
                intent.putExtra("line_plan_lalng", new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                intent.putExtra("line_plan_address_name", locationMarker.getTitle());
                intent.putExtra("line_plan_address_detail", locationMarker.getSnippet());
                // City extras are added only when the marker carries a PoiItem, which
                // onPoiSearched attaches.
                if (locationMarker.getObject() != null && locationMarker.getObject() instanceof PoiItem) {
                    PoiItem poi = (PoiItem) locationMarker.getObject();
                    intent.putExtra("line_plan_city_name", poi.getCityName());
                    intent.putExtra("line_plan_city_code", poi.getCityCode());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // 设置定位资源。如果不设置此定位资源则定位按钮不可点击。
        aMap.setLocationSource(this);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为定位模式，有定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        // 用最后一次定位结果移动地图镜头
        LBSLocation lbsLoc = LBSLocationManagerProxy.getInstance().getLastKnownLocation(this);
        if (lbsLoc != null) {
            LatLng latlng = new LatLng(LBSLocationManagerProxy.getInstance().getLastKnownLocation(this).getLatitude(), LBSLocationManagerProxy.getInstance().getLastKnownLocation(this)
                    .getLongitude());
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16));
        }
    }

    /**
     * 响应逆地理编码
     */
    public void geoAddress() {
        // Does nothing until a centre point has been set.
        if (searchLatlonPoint != null) {
            // Reverse-geocode within 3000 m, with the point given in map coordinates.
            RegeocodeQuery query = new RegeocodeQuery(searchLatlonPoint, 3000, GeocodeSearch.AMAP);
            // Asynchronous; the reply comes to onRegeocodeSearched.
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        currentPage = 0;
        // Stored in a field so onPoiSearched can drop replies to older queries.
        query = new PoiSearch.Query(searchKey, searchType);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // With no centre point, the query is built but no search is sent.
        if (searchLatlonPoint != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Searches a circle of 3000 m around the centre, the same radius the reverse geocode
            // uses.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint, 3000));// 设置搜索区域为以searchLatlonPoint为圆心，其周围3000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates before the map view is destroyed.
        LBSLocationManagerProxy.getInstance().removeUpdates(this, this);
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive resume, pause, destroy and save-state calls from the activity;
        // these overrides forward them.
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
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The code treats 1000 as success; any other code shows a toast and is logged.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
                // The address only gates the POI search; the marker text comes from the POI
                // result.
                doSearchQuery();
            }
        } else {
            ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            Log.e("mapdebug", "error code is " + rCode);
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A reply to a superseded query, for example after the user panned again, is
                // silently ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems != null && poiItems.size() > 0) {
                        if(poiItems.get(0) != null) {
                            // The new marker is placed at the current centre pixel, not at the
                            // POI's location, so the pin stays put while its text changes to the
                            // POI.
                            LatLng latLng = aMap.getCameraPosition().target;
                            latLonPoint = poiItems.get(0).getLatLonPoint();
                            Point screenPosition = aMap.getProjection().toScreenLocation(latLng);
                            locationMarker.remove();
                            // Empty titles and snippets are stored as "", so the info window and
                            // result extras never carry null from the POI.
                            locationMarker = aMap.addMarker(new MarkerOptions().title(TextUtils.isEmpty(poiItems.get(0).getTitle()) ? "" : poiItems.get(0).getTitle())
                                    .snippet(TextUtils.isEmpty(poiItems.get(0).getSnippet()) ? "" : poiItems.get(0).getSnippet())
                                    .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromResource(R.drawable.line_point_small)));
                            // Attaches the POI so the info-window click can read its city name and
                            // code.
                            locationMarker.setObject(poiItems.get(0));
                            locationMarker.setPositionByPixels(screenPosition.x, screenPosition.y);
                            locationMarker.setZIndex(1.0f);
                            // Shows the POI title at once, so the user can tap it to confirm the
                            // pick.
                            locationMarker.showInfoWindow();
                        }
                    } else {
                        ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
                    }
                }
            } else {
                // A non-1000 code in this callback shows no message and leaves the previous marker
                // in place.
                ToastUtils.showShortToast("地图选点失败，请重新选点或者使用搜索位置功能");
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
