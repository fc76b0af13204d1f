/*
 * Static map helpers around the AMap SDK: coordinate geometry (great-circle distance and a rough
 * China bounding box), marker and location-icon views, and a one-time location request.
 * requestLocation keeps the device fix only when BusLineUtils finds its city codes match the saved
 * CityInfo; otherwise it reports the saved city's stored coordinates through the other listener
 * callback. It unregisters itself after the first update or failure.
 */
package com.fenvolin.busride.busline20.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.fenvolin.busride.busline20.LatLngListener;
import com.fenvolin.busride.busline20.R;
import com.fenvolin.busride.busline20.model.response.NearByStation;
import com.fenvolin.busride.common.api.manager.LocationManager;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.util.CityPrefs;

/**
 * 有关地图操作的方法
 */

public class MapUtils {

    // 按球面大圆距离计算两个经纬度点之间的距离（米）
    public static int distanceInt(double lng1, double lat1, double lng2, double lat2) {
        // Longitude comes first, then latitude. The factor is π/180, converting degrees to
        // radians.
        double rad1 = 0.01745329251994329D * lat1;
        double rad2 = 0.01745329251994329D * lng1;
        double rad3 = 0.01745329251994329D * lat2;
        double rad4 = 0.01745329251994329D * lng2;
        double sinLat1 = Math.sin(rad1);
        double sinLng1 = Math.sin(rad2);
        double cosLat1 = Math.cos(rad1);
        double cosLng1 = Math.cos(rad2);
        double sinLat2 = Math.sin(rad3);
        double sinLng2 = Math.sin(rad4);
        double cosLat2 = Math.cos(rad3);
        double cosLng2 = Math.cos(rad4);

        // Each point becomes a unit vector on the sphere: x and y from longitude scaled by
        // cos(latitude), z from sin(latitude).
        double[] pos1 = new double[3];
        pos1[0] = cosLat1 * cosLng1;
        pos1[1] = cosLat1 * sinLng1;
        pos1[2] = sinLat1;

        double[] pos2 = new double[3];
        pos2[0] = cosLat2 * cosLng2;
        pos2[1] = cosLat2 * sinLng2;
        pos2[2] = sinLat2;

        double distance;
        // This is the chord between the unit vectors; asin(chord/2) is half the central angle, and
        // the factor is twice an Earth radius in metres, giving arc length. For two points 1°
        // apart on the equator the chord is about 0.017453, asin(0.0087265) ≈ 0.0087266, and times
        // 12,742,001.6 that is about 111,195 m.
        distance = Math.sqrt((pos1[0] - pos2[0]) * (pos1[0] - pos2[0]) + (pos1[1] - pos2[1]) * (pos1[1] - pos2[1]) + (pos1[2] - pos2[2]) * (pos1[2] - pos2[2]));
        // The cast truncates, so 111,195.x becomes 111,195.
        return (int) (1.27420015798544E07 * Math.asin(0.5D * distance));
    }

    /**
     * Same formula and truncation as distanceInt, returned as a long.
     */
    public static long distanceLong(double lng1, double lat1, double lng2, double lat2) {
        double rad1 = 0.01745329251994329D * lat1;
        double rad2 = 0.01745329251994329D * lng1;
        double rad3 = 0.01745329251994329D * lat2;
        double rad4 = 0.01745329251994329D * lng2;
        double sinLat1 = Math.sin(rad1);
        double sinLng1 = Math.sin(rad2);
        double cosLat1 = Math.cos(rad1);
        double cosLng1 = Math.cos(rad2);
        double sinLat2 = Math.sin(rad3);
        double sinLng2 = Math.sin(rad4);
        double cosLat2 = Math.cos(rad3);
        double cosLng2 = Math.cos(rad4);

        double[] pos1 = new double[3];
        pos1[0] = cosLat1 * cosLng1;
        pos1[1] = cosLat1 * sinLng1;
        pos1[2] = sinLat1;

        double[] pos2 = new double[3];
        pos2[0] = cosLat2 * cosLng2;
        pos2[1] = cosLat2 * sinLng2;
        pos2[2] = sinLat2;

        double distance;
        distance = Math.sqrt((pos1[0] - pos2[0]) * (pos1[0] - pos2[0]) + (pos1[1] - pos2[1]) * (pos1[1] - pos2[1]) + (pos1[2] - pos2[2]) * (pos1[2] - pos2[2]));
        return (long) (1.27420015798544E07 * Math.asin(0.5D * distance));
    }

    /**
     * 截屏
     */
    public static Bitmap captureView(View view) {
        // UNSPECIFIED specs let the view take its natural size, so it can render without being
        // attached to a window.
        int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(wSpec, hSpec);

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The bitmap comes from the view's own drawing cache, not a separate copy.
        return view.getDrawingCache();
    }

    public static Marker addStationMarker(Context context, MapView mapView, NearByStation station, boolean isSelected) {
        LatLng latLng = new LatLng(station.getLatitude(), station.getLongitude());
        // Anchor (0.5, 1) puts the marker view's bottom centre on the station point.
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 1)
                .infoWindowEnable(false)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(createStationMarkerView(context, station.getStationName(), isSelected)));
        Marker marker = mapView.getMap().addMarker(markerOptions);
        // Z index 1 draws it above default-index overlays; the attached station lets click
        // handlers read it back through getObject.
        marker.setZIndex(1);
        marker.setObject(station);

        return marker;
    }

    public static View createStationMarkerView(Context context, String stationName, boolean isSelected) {
        // Inflated with no parent; the extra mark shows only for the selected station.
        View stationMarker = LayoutInflater.from(context).inflate(R.layout.item_station_marker, null);
        stationMarker.findViewById(R.id.iv_last_station_mark).setVisibility(isSelected ? View.VISIBLE : View.GONE);
        ((ImageView) stationMarker.findViewById(R.id.iv_station_mark)).setImageResource(isSelected ? R.mipmap.icon_selected_station : R.mipmap.icon_station);
        ((TextView) stationMarker.findViewById(R.id.tv_station_name)).setText(stationName);
        return stationMarker;
    }

    /**
     * Trims leading and trailing characters that are not digits or upper or lower case letters;
     * CJK characters count as neither, so "(12路)" becomes "12". If no character qualifies,
     * including an empty string, the input comes back unchanged, and null throws.
     */
    public static String trimNonAlphanumeric(String line) {
        int start = 0;
        int end = line.length();
        for (int i = 0; i < line.length(); i++) {
            if (Character.isDigit(line.charAt(i))
                    || Character.isUpperCase(line.charAt(i))
                    || Character.isLowerCase(line.charAt(i))) {
                start = i;
                break;
            }
        }
        for (int i = line.length() - 1; i >= 0; i--) {
            if (Character.isDigit(line.charAt(i))
                    || Character.isUpperCase(line.charAt(i))
                    || Character.isLowerCase(line.charAt(i))) {
                end = i + 1;
                break;
            }
        }
        // Guards the empty string, where start would be 0 with no valid index.
        if (start <= (line.length() - 1) && end <= (line.length()))
            line = line.substring(start, end);
        return line;
    }

    public static MyLocationStyle createLocationStyle(Context context) {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Rotates the icon with the device but does not recentre the map on each fix.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);

        ImageView imageView = new ImageView(context);
        // A 38 dp square, converted to pixels for this screen.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(context, 38), DensityUtil.dip2px(context, 38)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.my_location);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromView(imageView));
        // Alpha 0x19 (about 10% opacity) over 0x71AFFF, used for both the accuracy circle's fill
        // and its stroke.
        myLocationStyle.radiusFillColor(0x1971AFFF);
        myLocationStyle.strokeColor(0x1971AFFF);

        return myLocationStyle;
    }

    /**
     * 请求位置信息
     */
    public static void requestLocation(final Context context, final LatLngListener listener) {
        LocationManager.doLbsLocation(context, new LBSLocationListener() {
            @Override
            public void onLocationUpdate(LBSLocation location) {
                LatLng latLng = null;
                CityInfo cityInfo = CityPrefs.getCityInfo(context);
                // Either code match keeps the device fix through onPointSelected. A fix in another
                // city falls back to the saved city's coordinates through onPointChanged. With no
                // saved city nothing is reported and the failure toast shows.
                if (BusLineUtils.isCityCodeMatch(location.getAdCode(), cityInfo)
                        || BusLineUtils.isCityShortNameMatch(location.getCityCode(), cityInfo)) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    listener.onPointSelected(latLng);
                } else if (cityInfo != null) {
                    // Stored coordinates are strings; a value that is not a number throws
                    // NumberFormatException inside this callback.
                    latLng = new LatLng(Double.parseDouble(cityInfo.getLatitudeInfo()), Double.parseDouble(cityInfo.getLongitudeInfo()));
                    listener.onPointChanged(latLng);
                }
                if (latLng == null) {
                    ToastUtils.showShortToast(R.string.map_requestLocationFailed);
                }
                // Unregistering here makes the listener fire once per request.
                LocationManager.removeUpdates(context, this);
            }

            @Override
            public void onLocationFailed(int i) {
                // A failure always shows the toast, then still reports the saved city's
                // coordinates when a city is saved.
                ToastUtils.showShortToast(R.string.map_requestLocationFailed);
                CityInfo cityInfo = CityPrefs.getCityInfo(context);
                if (cityInfo != null) {
                    LatLng latLng = new LatLng(Double.parseDouble(cityInfo.getLatitudeInfo()), Double.parseDouble(cityInfo.getLongitudeInfo()));
                    listener.onPointChanged(latLng);
                }
                LocationManager.removeUpdates(context, this);
            }
        });
    }

    /**
     * Turns on the my-location layer with the custom style and the scale bar, and disables rotate
     * and tilt gestures.
     */
    public static void setupMap(Context context, AMap amap) {
        amap.setMyLocationStyle(createLocationStyle(context));
        amap.setMyLocationEnabled(true);
        amap.getUiSettings().setScaleControlsEnabled(true);
        amap.getUiSettings().setRotateGesturesEnabled(false);
        amap.getUiSettings().setTiltGesturesEnabled(false);
    }

    public static boolean isInChina(double lat, double lng) {
        // Strict bounds form a rough rectangle, so points exactly on an edge fail and some points
        // outside China inside it pass; e.g. (39.9, 116.4) is in and (1.3, 103.8) is out because
        // 1.3 < 3.86.
        if (lat < 53.55 && lat > 3.86 && lng < 135.05 && lng > 73.66) {
            return true;
        }
        return false;
    }
}
