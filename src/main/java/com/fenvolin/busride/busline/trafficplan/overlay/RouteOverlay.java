/*
 * Base for route layers on an AMap map. Subclasses set map, startPoint and endPoint, then add
 * markers and polylines through the helpers, which record each added object in the start, end or
 * polyline list. buildBounds covers the two end points and every point of the recorded polylines.
 * The getters supply icons, line width and colors that subclasses may override.
 */
package com.fenvolin.busride.busline.trafficplan.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.fenvolin.busride.busline.trafficplan.TrafficPlanResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 路线图层基类
 */
public class RouteOverlay {
    private Context context;
    /**
     * Only objects that the map returns non-null are kept in these lists.
     */
    protected List<Marker> startMarkers = new ArrayList<Marker>();
    protected List<Marker> endMarkers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected AMap map;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Read when marker options are built, so changing it later does not alter markers already
     * added.
     */
    protected boolean visible = true;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    protected BitmapDescriptor getStartIcon() {
        return BitmapDescriptorFactory.fromResource(TrafficPlanResources.Drawables.icon_start_position);
    }

    protected BitmapDescriptor getEndIcon() {
        return BitmapDescriptorFactory.fromResource(TrafficPlanResources.Drawables.icon_end_position);
    }

    /**
     * Type 0 selects icon_station_up and any other value icon_station_down; getBusStopIcon maps
     * its index the same way.
     */
    protected BitmapDescriptor getStationIcon(int type) {
        int id = type == 0 ? TrafficPlanResources.Drawables.icon_station_up : TrafficPlanResources.Drawables.icon_station_down;
        return BitmapDescriptorFactory
                .fromResource(id);
    }

    protected BitmapDescriptor getWalkTexture() {
        return BitmapDescriptorFactory.fromResource(TrafficPlanResources.Drawables.amap_man);
    }

    protected BitmapDescriptor getBusStopIcon(int index) {
        int id = index == 0 ? TrafficPlanResources.Drawables.icon_station_up : TrafficPlanResources.Drawables.icon_station_down;
        return BitmapDescriptorFactory
                .fromResource(id);
    }

    /**
     * 添加起点与终点marker到地图中
     */
    protected void addStartEndMarkers() {
        // map, startPoint and endPoint must already be set; these two markers are kept in their
        // own fields, not in the marker lists.
        startMarker = map.addMarker(new MarkerOptions().position(
                startPoint).icon(getStartIcon()).title("起点"));
        endMarker = map.addMarker(new MarkerOptions().position(
                endPoint).icon(getEndIcon()).title("终点"));
    }

    /**
     * Only polylines recorded by addPolyline count, so calling this before drawing gives bounds of
     * just the start and end points; markers are never included.
     */
    protected LatLngBounds buildBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        Iterator<Polyline> iterator = polylines.iterator();
        while (iterator.hasNext()) {
            for (LatLng point : iterator.next().getPoints()) {
                b.include(point);
            }
        }
        return b.build();
    }

    protected void addStartMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = map.addMarker(options);
        if (marker != null) {
            startMarkers.add(marker);
        }
    }

    protected void addEndMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        Marker marker = map.addMarker(options);
        if (marker != null) {
            endMarkers.add(marker);
        }
    }

    protected void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        Polyline polyline = map.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

    /**
     * One width shared by the solid, dotted and taxi lines drawn by subclasses.
     */
    protected float getLineWidth() {
        return 18f;
    }

    protected int getDottedLineColor() {
        return Color.parseColor("#569DF0");
    }

    protected int getDefaultLineColor() {
        return Color.parseColor("#00A7F1");
    }

    protected int getHighlightLineColor() {
        return Color.parseColor("#32CAA6");
    }

    protected int getDarkLineColor() {
        return Color.parseColor("#435D8F");
    }

    protected int getTaxiLineColor() {
        return Color.parseColor("#FC7137");
    }
}
