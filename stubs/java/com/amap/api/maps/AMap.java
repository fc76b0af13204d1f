// Stand-in for AMap's com.amap.api.maps.AMap (AMap maps SDK, not served): keeps markers, polylines,
// camera, my-location state and the map and camera listeners (nothing taps its markers). "Map loaded" and camera-change callbacks are posted to the
// main looper, as the SDK does after it renders; a location source is activated when my-location is on.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private boolean loaded;
    private boolean destroyed;
    private OnMapLoadedListener mapLoadedListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    AMap(MapView view) {
        this.view = view;
    }

    int width() {
        return view.getWidth() > 0 ? view.getWidth() : 1080;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : 1920;
    }

    void created() {
        main.post(() -> {
            if (destroyed || loaded) return;
            loaded = true;
            if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
        });
    }

    void destroyed() {
        destroyed = true;
        if (locationSource != null && myLocationEnabled) locationSource.deactivate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(markers, options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(polylines, options);
        polylines.add(p);
        return p;
    }

    /** The markers on the map (all that were added and not removed). */
    public List<Marker> getMapScreenMarkers() {
        // The SDK returns only the markers inside the visible screen area; this stub ignores the
        // viewport.
        return new ArrayList<>(markers);
    }

    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * keepMyLocation is ignored and everything is cleared; the SDK keeps the my-location overlay
     * when it is true.
     */
    public void clear(boolean keepMyLocation) {
        clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.change.apply(camera, width(), height());
        cameraChanged();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * durationMs is ignored and the camera jumps before onFinish is posted, where the SDK calls
     * onFinish once the animation ends.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) main.post(callback::onFinish);
    }

    /**
     * The SDK's callback also declares onCancel, for an interrupted animation; this one has only
     * onFinish.
     */
    public interface CancelableCallback {
        void onFinish();
    }

    private void cameraChanged() {
        final CameraPosition p = camera;
        if (cameraChangeListener != null) {
            final OnCameraChangeListener l = cameraChangeListener;
            l.onCameraChange(p);
            main.post(() -> {
                if (!destroyed) l.onCameraChangeFinish(p);
            });
        }
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener l) {
        mapLoadedListener = l;
        if (loaded && l != null) main.post(l::onMapLoaded);
    }

    /**
     * The listener is dropped, unlike the SDK, which calls it on a marker tap.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener l) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener l) {
        cameraChangeListener = l;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener l) {
        myLocationChangeListener = l;
    }

    /**
     * Dropped; the SDK calls this listener when an info window is tapped.
     */
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
    }

    /**
     * Dropped; the SDK uses the adapter to build info windows.
     */
    public void setInfoWindowAdapter(InfoWindowAdapter a) {
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        if (locationSource == null) return;
        if (enabled) {
            locationSource.activate(this::locationChanged);
        } else {
            locationSource.deactivate();
        }
    }

    private void locationChanged(Location location) {
        if (location == null || destroyed) return;
        int type = myLocationStyle != null ? myLocationStyle.getMyLocationType() : myLocationType;
        if (type != MyLocationStyle.LOCATION_TYPE_SHOW && type != MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER) {
            moveCamera(CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude())));
        }
        if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }
}
