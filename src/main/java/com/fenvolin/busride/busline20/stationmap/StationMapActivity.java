/*
 * Shows bus stations near a coordinate on an AMap map and a bottom panel for the selected station.
 * The launch intent carries a latitude, a longitude and a flag; when the map has loaded, the
 * activity asks StationMapPresenter for nearby stations, and the presenter calls back through the
 * View2 methods. updateNearStations rebuilds every marker and selects the first station, and a
 * marker tap swaps the selected marker and requests that station's detail. mMarkers and
 * mSelectedMarker are the shared state that tracks what is drawn. Each lifecycle callback is
 * forwarded to the MapView.
 */
package com.fenvolin.busride.busline20.stationmap;

import com.fenvolin.busride.busline20.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.StationBaseInfo;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.busline20.stationdetail.StationDetailOldActivity;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class StationMapActivity extends BaseActivity implements StationMapContract.View2 {

    /**
     * Extra keys: the two coordinates are read again at map load and when a distance is shown, and
     * the boolean decides whether a distance is shown at all.
     */
    private static final String DOUBLE_KEY_LATITUDE = "latitude_key";
    private static final String DOUBLE_KEY_LONGITUDE = "longitude_key";
    private static final String BOOLEAN_LOCATION = "as_location_key";

    /**
     * Puts the coordinates into the intent and starts the activity; asLocation tells
     * updateSelectStationBusLines to treat the coordinates as the user's position and show each
     * station's distance from it.
     */
    public static void startActivityWitLaLng(Activity application, double latitude, double longitude, boolean asLocation) {

        Intent intent = new Intent(application, StationMapActivity.class);
        intent.putExtra(DOUBLE_KEY_LATITUDE, latitude);
        intent.putExtra(DOUBLE_KEY_LONGITUDE, longitude);
        intent.putExtra(BOOLEAN_LOCATION, asLocation);
        application.startActivity(intent);


    }


    private LinearLayout mLlBusLine;
    private TextView mTvStationName;
    private TextView mTvDistance;
    private TextView mTvBusLine;
    /**
     * Marker currently drawn with the selected icon; the click handler compares its attached
     * station with the tapped one to decide whether anything changes.
     */
    private Marker mSelectedMarker;
    private StationMapContract.Presenter mPresenter;
    /**
     * Created on the first updateNearStations call and holds the markers currently on the map, so
     * they can all be removed before the next batch.
     */
    private List<Marker> mMarkers;
    private LinearLayout mLlEmpty;
    private MapView mMapView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView =  findViewById(R.id.map);
        // The map view is created here, before initMap asks it for its AMap instance.
        mMapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_station_map;
    }

    @Override
    protected void initPresenter() {

        mPresenter = new StationMapPresenter(this);
    }

    @Override
    protected void initView() {
        mLlBusLine = findViewById(R.id.ll_bus_line);
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvStationName = findViewById(R.id.tv_station_name);
        mTvDistance = findViewById(R.id.tv_distance);
        mTvBusLine = findViewById(R.id.tv_bus_lines);
        // Searches again around whatever point is now at the centre of the visible map, not the
        // launch coordinates.
        findViewById(R.id.tv_search).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.loadNearStations(getMapCenterPoint());
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                finish();

            }
        });
        // Asks the presenter for a fresh device fix; on success it moves the camera and reloads
        // stations there.
        findViewById(R.id.map_iv_location).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mPresenter.requestLocation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }


    private void initMap() {
        AMap aMap = mMapView.getMap();
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        mMapView.getMap().setMyLocationEnabled(true);
        mMapView.getMap().setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {

            }
        });
        // Waits for the map to load because the camera moves and the marker drawing need a ready
        // map; missing extras default to 0. The station request runs first, and when it returns a
        // non-empty list its bounds animation replaces the zoom-16 move made here.
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                double latitude = getIntent().getDoubleExtra(DOUBLE_KEY_LATITUDE, 0);
                double longitude = getIntent().getDoubleExtra(DOUBLE_KEY_LONGITUDE, 0);
                LatLng target = new LatLng(latitude, longitude);
                mPresenter.loadNearStations(target);
                moveToPos(target);
            }
        });

        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Compares the attached station objects by reference, so tapping the already
                // selected marker changes nothing but is still consumed.
                if (mSelectedMarker == null || mSelectedMarker.getObject() != marker.getObject()) {

                    // The icon is a baked bitmap, so the old selection is redrawn by adding a new
                    // unselected marker and removing the selected one, not by changing it in
                    // place.
                    if (mSelectedMarker != null) {
                        Marker customMarker = initCustomMarker((NearByStation) mSelectedMarker.getObject(), false);
                        mMarkers.add(customMarker);
                        releaseMarker(mSelectedMarker);
                        mMarkers.remove(mSelectedMarker);
                    }
                    Marker customMarker = initCustomMarker((NearByStation) marker.getObject(), true);
                    mMarkers.add(customMarker);

                    // Fetches the tapped station's lines; the result, or an error, refills or
                    // empties the bottom panel.
                    mPresenter.loadStationDetail(((NearByStation) marker.getObject()).getStationId());
                    // The new selected marker replaces the tapped one, which is removed from both
                    // the map and the list just below.
                    mSelectedMarker = customMarker;
                    releaseMarker(marker);
                    mMarkers.remove(marker);
                    mMapView.invalidate();
                }
                // Returning true consumes the tap, so the map does not also run its default marker
                // handling.
                return true;
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Converts the view's midpoint to a coordinate: a view at x 0 that is 1080 px wide gives cx =
     * 0 + 1080 / 2 = 540, and the same is done for the height; the projection then maps that
     * screen point to a latitude and longitude.
     */
    private LatLng getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();

// 获得地图的中心点位置
        float x = mMapView.getX();
        int cx = (int) (x + (right - left) / 2);
        float y = mMapView.getY();
        int cy = (int) (y + (bottom - top) / 2);
//设置中心点对应的经纬度
        LatLng centerLocatLng = mMapView.getMap().getProjection().fromScreenLocation(
                new Point(cx, cy));
        return centerLocatLng;
    }

    @Override
    public void showLoadingDialog() {
        showLoading();

    }

    @Override
    public void stopLoading() {
        dismissLoading();
    }

    @Override
    public void updateNearStations(List<NearByStation> nearByStations) {
        if (mMarkers == null) {

            mMarkers = new ArrayList<>();
        }
        // Every old marker leaves the map before the list is cleared, so repeated searches do not
        // pile up markers.
        for (Marker marker : mMarkers) {

            releaseMarker(marker);
        }
        mMarkers.clear();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (nearByStations != null && !nearByStations.isEmpty()) {

            for (int i = 0; i < nearByStations.size(); i++) {

                NearByStation nearByStation = nearByStations.get(i);
                Marker marker1;
                // the first station is selected by default
                if (i == 0) {
                    marker1 = initCustomMarker(nearByStation, true);
                    mSelectedMarker = marker1;
                    // The first station's panel uses the lines already in the nearby result, with
                    // no detail request.
                    updateSelectStationBusLines(nearByStation, nearByStation.getStationLines(), false);
                } else {
                    marker1 = initCustomMarker(nearByStation, false);
                }
                mMarkers.add(marker1);
                builder.include(new LatLng(nearByStation.getLatitude(), nearByStation.getLongitude()));
            }

            // Fits every station into view; the bounds include each station, and the padding is
            // 200 px left and right, 70 dp on top and 150 dp below.
            mMapView.getMap().animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), 200, 200, DensityUtil.dp2px(getApplicationContext(), 70), DensityUtil.dp2px(getApplicationContext(), 150)));
        } else {
            // A null or empty result shows the empty panel and adds no markers.
            updateSelectStationBusLines(null, null, true);

        }
    }


    private void releaseMarker(Marker marker) {
        marker.remove();
    }

    /**
     * Adds a centred marker at the station's position with a z-index of 1, and attaches the
     * station so the click handler can read its id and compare selections.
     */
    private Marker initCustomMarker(NearByStation nearByStation, boolean isSelect) {
        LatLng center = new LatLng(nearByStation.getLatitude(), nearByStation.getLongitude());
        Marker marker1 = mMapView.getMap().addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .position(center).icon(
                        BitmapDescriptorFactory
                                .fromBitmap(getStationMarkerBitMap(nearByStation, isSelect))));
        marker1.setZIndex(1.0f);
        marker1.setObject(nearByStation);
        return marker1;
    }

    /**
     * Inflates the marker layout, fills it and captures it as a bitmap; only the selected state
     * shows the name container and the bus icon, while unselected markers show the plain icon
     * alone.
     */
    private Bitmap getStationMarkerBitMap(NearByStation nearByStation, boolean isSelect) {

        View marker_view = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.layout_marker, null);

        View selectorImage = marker_view.findViewById(R.id.station_name_container);
        selectorImage.setVisibility(isSelect ? View.VISIBLE : View.GONE);

        ImageView marker_img = (ImageView) marker_view
                .findViewById(R.id.station_mark);
        marker_img.setImageResource(isSelect ? R.mipmap.ic_bus : R.mipmap.marker_nol);

        TextView station_name = (TextView) marker_view.findViewById(R.id.tv_station_name);
        station_name.setText(nearByStation.getStationName());
        return MapUtils.captureView(marker_view);

    }

    /**
     * The empty flag shows the empty layout and hides the line panel; otherwise it fills the panel
     * from station, which must then be non-null.
     */
    @Override
    public void updateSelectStationBusLines(final StationBaseInfo station, List<StationLineInfo> stationLines, boolean isEmptyView) {
        if (isEmptyView) {

            mLlEmpty.setVisibility(View.VISIBLE);
            mLlBusLine.setVisibility(View.GONE);
        } else {

            mLlEmpty.setVisibility(View.GONE);
            mLlBusLine.setVisibility(View.VISIBLE);
            // Tapping the panel opens the detail screen for the station captured here, so each
            // update re-binds the listener to the latest station.
            mLlBusLine.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {

                    StationDetailOldActivity.startActivityByIntent(StationMapActivity.this, station.getStationId(), station.getStationName());

                }
            });
            mTvStationName.setText(station.getStationName());
            mTvBusLine.setText(BusLineUtils.joinLineNames(stationLines));
            // The distance is written only when the activity was launched with asLocation true;
            // otherwise the distance text is left as it was.
            boolean locating = getIntent().getBooleanExtra(BOOLEAN_LOCATION, false);
            if (locating) {

                double latitude = getIntent().getDoubleExtra(DOUBLE_KEY_LATITUDE, 0);
                double longitude = getIntent().getDoubleExtra(DOUBLE_KEY_LONGITUDE, 0);

                // -1 in either coordinate marks an unknown position and blanks the distance; a
                // default of 0 is not treated this way.
                if (-1 != latitude && -1 != longitude) {


                    // Arguments go longitude first; a result of 350 is shown as "350m".
                    String text = MapUtils.distanceInt(longitude, latitude, station.getLongitude(), station.getLatitude()) + "m";

                    mTvDistance.setText(text);
                }else{

                    mTvDistance.setText("");
                }
            }


        }

    }

    @Override
    public void moveToPos(LatLng current) {
        // Always zooms to level 16, whatever zoom the user had.
        mMapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(current, 16));
    }
}
