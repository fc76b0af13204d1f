/*
 * Works on one AMap map for one bus line. setup clears the map and turns off the zoom buttons,
 * rotation and tilt; drawLine draws the line's course and fits the camera to it; addMarkers places
 * a marker at each station. Because setup clears the map, calling it after the other two would
 * erase what they drew, so it has to come first.
 */
package com.fenvolin.busride.planline.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one bus line on the map: its course, a marker at each station (start and end marked) and
 * a camera that shows the whole line.
 */
public class BusLinePlanner {
    private final Context context;
    private final AMap map;
    private final BusLineItem busLineItem;

    public BusLinePlanner(Context context, AMap map, BusLineItem busLineItem) {
        this.context = context;
        this.map = map;
        this.busLineItem = busLineItem;
    }

    public void setup() {
        map.clear();
        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setRotateGesturesEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
    }

    public void drawLine() {
        List<LatLng> points = new ArrayList<>();
        // The line's direction coordinates are preferred; when they are null or empty, the station
        // positions are used instead, giving straight segments between stations.
        List<LatLonPoint> course = busLineItem.getDirectionsCoordinates();
        if (course == null || course.isEmpty()) {
            course = new ArrayList<>();
            for (BusStationItem station : busLineItem.getBusStations()) course.add(station.getLatLonPoint());
        }
        for (LatLonPoint p : course) points.add(new LatLng(p.getLatitude(), p.getLongitude()));
        // With no points there is nothing to draw and no bounds to build, so the method returns
        // before the polyline and camera move.
        if (points.isEmpty()) return;
        map.addPolyline(new PolylineOptions().addAll(points).width(18f).color(Color.parseColor("#00A7F1")));
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (LatLng p : points) bounds.include(p);
        // 50 px of padding on each side keeps the line away from the map's edges.
        map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds.build(), 50, 50, 50, 50));
    }

    public void addMarkers() {
        List<BusStationItem> stations = busLineItem.getBusStations();
        for (int i = 0; i < stations.size(); i++) {
            BusStationItem station = stations.get(i);
            LatLonPoint p = station.getLatLonPoint();
            // The first station gets the start icon and the last the end icon; with only one
            // station, the start icon wins because i == 0 is checked first.
            int icon = i == 0 ? TrafficPlanResources.Drawables.icon_start_position
                    : i == stations.size() - 1 ? TrafficPlanResources.Drawables.icon_end_position
                    : TrafficPlanResources.Drawables.icon_station_up;
            map.addMarker(new MarkerOptions().position(new LatLng(p.getLatitude(), p.getLongitude()))
                    .title(station.getBusStationName()).icon(BitmapDescriptorFactory.fromResource(icon)));
        }
    }
}
