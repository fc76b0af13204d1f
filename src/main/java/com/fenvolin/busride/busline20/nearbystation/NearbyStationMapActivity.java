/*
 * Shows nearby stations as markers on an AMap map centred on a coordinate taken from the Intent.
 * initData asks the presenter for stations, and updateNearStations keeps the list and draws one
 * marker per station, whose icon is an inflated view carrying the station name.
 * onCameraChangeFinish flips mShowStationName when the zoom crosses DEFAULT_ZOOM, then rebuilds
 * every marker from the kept list so the names appear or disappear. The MapView receives the
 * activity's lifecycle callbacks, which are forwarded to it from the matching overrides.
 */
package com.fenvolin.busride.busline20.nearbystation;

import com.fenvolin.busride.busline20.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.util.ToastHelper;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class NearbyStationMapActivity extends BaseActivity implements AMap.OnCameraChangeListener, NearbyStationContract.View2 {

    /**
     * These are the extra keys read in getDataFromIntent, and NearbyStationActivity sends the same
     * strings.
     */
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";

    /**
     * This zoom is used when centring the map, and it is also the level at or above which station
     * names are shown.
     */
    private static final int DEFAULT_ZOOM = 16;
    private AMap aMap;
    private double mLatitude;
    private double mLongitude;

    @BindView(R.id.map_view)
    MapView mMapView;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_location)
    ImageView iv_location;

    /**
     * Starts as true to match the zoom the camera animates to on load, so the first markers carry
     * their names.
     */
    private boolean mShowStationName = true;

    /**
     * getMarkerOptions polls this pool first, and while the pool is empty it builds a newly
     * configured MarkerOptions instead.
     */
    private Queue<MarkerOptions> markerOptionsQueue = new LinkedList<>();
    private NearbyStationPresenterImpl mPresenter;
    /**
     * Holds the last non-empty list received, so updateMarkers can redraw on zoom changes without
     * asking the presenter again.
     */
    private List<NearByStation> mNearByStations;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nearby_station_map;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new NearbyStationPresenterImpl(this);
    }

    @Override
    protected void beforeSetContentView(Bundle savedInstanceState) {
        StatusBarUtils.setBarTranslucentAndHide(this);
        StatusBarUtils.setStatusBarDarkTextMode(this, true);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view gets the saved state here, after super.onCreate returns, so mMapView must
        // already be bound by that point.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy, which reverses the creation order.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        // A missing extra reads as 0, and onMapLoaded treats 0 as no position.
        mLatitude = intent.getDoubleExtra(LATITUDE, 0);
        mLongitude = intent.getDoubleExtra(LONGITUDE, 0);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location button reruns initData, which reloads stations around the original
                // Intent coordinate, not the current camera position.
                initData();
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Sets up the map: the my-location layer is on with the custom style, the scale bar is
        // shown, rotate, tilt and zoom buttons are off, and this activity listens for camera
        // changes.
        aMap = mMapView.getMap();
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(createMapLocationStyle(this));
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // The camera moves only when both coordinates are non-zero, so a position with
                // either value at exactly 0 is skipped.
                if (mLatitude != 0 && mLongitude != 0) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatitude, mLongitude), DEFAULT_ZOOM));
                }
            }
        });

    }

    @Override
    protected void initData() {
        LatLng latLng = new LatLng(mLatitude, mLongitude);
        mPresenter.loadNearbyStations(latLng);

    }

    @Override
    public void updateNearStations(List<NearByStation> stationList) {
        // A null or empty result keeps the markers already on the map and only shows a toast.
        if (stationList == null || stationList.isEmpty()) {
            ToastHelper.showToast(getApplicationContext(), "附近暂无站点");
            return;
        }
        mNearByStations = stationList;
        // Removes the previous overlays before one marker is added per station.
        aMap.clear(true);
        addMarkers(stationList);
    }

    private void addMarkers(List<NearByStation> stationList) {
        for (int i = 0; i < stationList.size(); i++) {
            NearByStation station = stationList.get(i);
            MarkerOptions markerOptions = getMarkerOptions();
            markerOptions.position(new LatLng(station.getLatitude(), station.getLongitude())).title(station.getStationName());
            View contentView = getStationMarkerView();
            TextView textView = contentView.findViewById(R.id.titleTv);
            textView.setText(station.getStationName());
            textView.setVisibility(mShowStationName ? View.VISIBLE : View.GONE);
            markerOptions.icon(BitmapDescriptorFactory.fromView(contentView));
            aMap.addMarker(markerOptions);
        }
    }

    /**
     * Reuses a pooled MarkerOptions when one exists. Otherwise it creates one with its info window
     * enabled, anchored at bottom-centre (0.5, 1.0) so the icon's base sits on the station point.
     */
    private MarkerOptions getMarkerOptions() {
        MarkerOptions markerOptions = markerOptionsQueue.poll();
        if (markerOptions == null) {
            markerOptions = new MarkerOptions();
            markerOptions.infoWindowEnable(true);
            markerOptions.anchor(0.5f, 1.0f);
        }
        return markerOptions;
    }

    /**
     * A new view is inflated each time, because BitmapDescriptorFactory.fromView renders it into
     * the bitmap for a single marker.
     */
    private View getStationMarkerView() {
        return View.inflate(this, R.layout.marker_nearby_station, null);
    }

    @Override
    public Activity getSelfActivity() {
        return this;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    // Station names are shown only at or above the default zoom level
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only crossing the threshold triggers a redraw. Zooming from 17 to 18 changes nothing,
        // while going from 16 to 15 hides the names once.
        if (cameraPosition.zoom >= DEFAULT_ZOOM) {
            if (!mShowStationName) {
                mShowStationName = true;
                updateMarkers(mShowStationName);
            }
        } else {
            if (mShowStationName) {
                mShowStationName = false;
                updateMarkers(mShowStationName);
            }
        }
    }

    /**
     * Rebuilds every marker from mNearByStations with its name label shown or hidden. With no kept
     * list it returns, so zooming before the data arrives has no effect.
     */
    private void updateMarkers(boolean showStationName) {
        if (mNearByStations == null || mNearByStations.isEmpty()) {
            return;
        }

        aMap.clear(true);
        for (int i = 0; i < mNearByStations.size(); i++) {
            NearByStation station = mNearByStations.get(i);
            MarkerOptions markerOptions = getMarkerOptions();
            markerOptions.position(new LatLng(station.getLatitude(), station.getLongitude())).title(station.getStationName());
            View contentView = getStationMarkerView();
            TextView textView = contentView.findViewById(R.id.titleTv);
            textView.setText(station.getStationName());
            textView.setVisibility(showStationName ? View.VISIBLE : View.GONE);
            markerOptions.icon(BitmapDescriptorFactory.fromView(contentView));
            aMap.addMarker(markerOptions);

        }
    }

    /**
     * Builds the my-location style with the given display type, and uses the same value for the
     * fill and the stroke of the surrounding circle.
     */
    public static MyLocationStyle createMapLocationStyle(Context context) {
        MyLocationStyle locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        locationStyle.radiusFillColor(426881023);
        locationStyle.strokeColor(426881023);

        return locationStyle;

    }
}
