/*
 * Draws a transit plan onto an AMap map. The constructor stores the path and converts the start
 * and end points, and drawRoute then visits the path's steps in order. For each step except the
 * last, it first draws connector lines between the end of this step and the start of the next,
 * chosen by which of walk, bus line, railway and taxi each step holds. It then draws the step's
 * own lines and station markers. lastPoint carries the end of the latest walk step forward for
 * steps with nothing of their own to draw, the start and end markers come after all steps, and
 * getBounds reports the area covered.
 */
package com.fenvolin.busride.busline.trafficplan.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;
import com.amap.api.services.route.WalkStep;
import com.fenvolin.busride.busline.trafficplan.util.LinePlanUtils;
import com.fenvolin.busride.busline.trafficplan.util.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示一个busRouteOverlay的类
 */
public class BusRouteOverlay extends RouteOverlay {
    private BusPath busPath;
    /**
     * End of the most recently drawn walk step; it stays null until drawWalkSteps has run.
     */
    private LatLng lastPoint;

    /**
     * Only stores state; nothing reaches the map until drawRoute is called.
     */
    public BusRouteOverlay(Context context, AMap amap, BusPath busPath, LatLonPoint startPoint,
                           LatLonPoint endPoint) {
        super(context);
        this.busPath = busPath;
        this.startPoint = MapUtils.toLatLng(startPoint);
        this.endPoint = MapUtils.toLatLng(endPoint);
        this.map = amap;
    }

    /**
     * 添加公交路线到地图中
     */
    public void drawRoute() {
        // An exception, such as an empty polyline or walk list, stops only the connectors or the
        // drawing of the step where it occurs. Lines already added stay on the map, and the
        // start/end markers are still added.
        try {
            List<BusStep> buslist = busPath.getSteps();
            for (int i = 0; i < buslist.size(); i++) {
                BusStep busStep = buslist.get(i);
                // Connectors need a following step, so the last step skips this block; a last bus
                // or railway step is instead joined to endPoint further down.
                if (i < buslist.size() - 1) {
                    try {
                        BusStep nextBusStep = buslist.get(i + 1);
                        // When a step holds both a walk and a bus line, a dotted line joins the
                        // walk's last point to the bus line's first point if the two differ.
                        if (busStep.getWalk() != null && busStep.getBusLine() != null) {
                            drawWalkToBusGap(busStep);
                        }
                        if (busStep.getBusLine() != null && nextBusStep.getWalk() != null && nextBusStep.getWalk().getSteps().size() > 0) {
                            drawWalkBusGap(busStep, nextBusStep);
                        }
                        // A bus line followed by a bus step with no walk gets a solid line from
                        // this line's last point to the next line's first point.
                        if (busStep.getBusLine() != null && nextBusStep.getWalk() == null && nextBusStep.getBusLine() != null) {
                            drawBusTransferGap(busStep, nextBusStep);
                        }
                        // Under the same condition drawBusWalkGap also runs, adding its own solid
                        // line when the offset passes its threshold.
                        if (busStep.getBusLine() != null && nextBusStep.getWalk() == null && nextBusStep.getBusLine() != null) {
                            drawBusWalkGap(busStep, nextBusStep);
                        }
                        // The remaining checks add dotted connectors for bus to railway, railway
                        // to walk, railway to railway and railway to taxi, each only when the two
                        // points differ.
                        if (busStep.getBusLine() != null && nextBusStep.getRailway() != null) {
                            drawBusRailwayGap(busStep, nextBusStep);
                        }
                        if (nextBusStep.getWalk() != null && nextBusStep.getWalk().getSteps().size() > 0 && busStep.getRailway() != null) {
                            drawRailwayWalkGap(busStep, nextBusStep);
                        }
                        if (nextBusStep.getRailway() != null && busStep.getRailway() != null) {
                            drawRailwayGap(busStep, nextBusStep);
                        }
                        if (busStep.getRailway() != null && nextBusStep.getTaxi() != null) {
                            drawRailwayTaxiGap(busStep, nextBusStep);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // A step with walk steps draws them; a step with no walk steps and no bus,
                    // railway or taxi instead gets a dotted line from lastPoint to endPoint.
                    if (busStep.getWalk() != null && busStep.getWalk().getSteps().size() > 0) {
                        drawWalkSteps(busStep);
                    } else if (busStep.getBusLine() == null && busStep.getRailway() == null && busStep.getTaxi() == null) {
                        drawDottedSegment(lastPoint, endPoint);
                    }
                    // The bus, railway and taxi checks are independent, so one step can draw
                    // several modes, and on the final step the bus or railway end is joined to
                    // endPoint by a dotted line.
                    if (busStep.getBusLine() != null) {
                        RouteBusLineItem item = busStep.getBusLine();
                        drawBusLine(item);
                        addBusStationMarkers(item);
                        if (i == buslist.size() - 1) {
                            drawDottedSegment(MapUtils.toLatLng(getBusEndPoint(busStep)), endPoint);
                        }
                    }
                    if (busStep.getRailway() != null) {
                        RouteRailwayItem item = busStep.getRailway();
                        drawRailwayItem(item);
                        addRailwayStationMarkers(item);
                        if (i == buslist.size() - 1) {
                            drawDottedSegment(MapUtils.toLatLng(busStep.getRailway().getArrivalstop().getLocation()), endPoint);
                        }
                    }
                    if (busStep.getTaxi() != null) {
                        TaxiItem item = busStep.getTaxi();
                        drawTaxiItem(item);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            addStartEndMarkers();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dotted connector from the railway arrival stop to the taxi origin, skipped when the two
     * points are equal.
     */
    private void drawRailwayTaxiGap(BusStep busStep, BusStep nextBusStep) {
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint taxiStart = nextBusStep.getTaxi().getOrigin();
        if (!railwayEnd.equals(taxiStart)) {
            drawSegment(railwayEnd, taxiStart);
        }
    }

    /**
     * Compares this railway's arrival stop with the next railway's departure stop.
     */
    private void drawRailwayGap(BusStep busStep, BusStep nextBusStep) {
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint nextRailwayStart = nextBusStep.getRailway().getDeparturestop().getLocation();
        if (!railwayEnd.equals(nextRailwayStart)) {
            drawSegment(railwayEnd, nextRailwayStart);
        }
    }

    /**
     * 公交线路与地铁线路之间
     */
    private void drawBusRailwayGap(BusStep busStep, BusStep nextBusStep) {

        LatLonPoint busEnd = getBusEndPoint(busStep);
        LatLonPoint railwayStart = nextBusStep.getRailway().getDeparturestop().getLocation();
        if (!busEnd.equals(railwayStart)) {
            drawSegment(busEnd, railwayStart);
        }
    }

    /**
     * 地铁和步行之间
     */
    private void drawRailwayWalkGap(BusStep busStep, BusStep nextBusStep) {
        LatLonPoint railwayEnd = busStep.getRailway().getArrivalstop().getLocation();
        LatLonPoint walkStart = getWalkStartPoint(nextBusStep);
        if (!railwayEnd.equals(walkStart)) {
            drawSegment(railwayEnd, walkStart);
        }
    }

    /**
     * Railway legs are drawn through the station locations in order (departure, each via stop,
     * then arrival), so the line runs straight between stations; for example, two via stops give a
     * four-point line in the dark color.
     */
    private void drawRailwayItem(RouteRailwayItem item) {
        List<LatLng> list = new ArrayList<LatLng>();
        List<RailwayStationItem> stations = new ArrayList<RailwayStationItem>();
        stations.add(item.getDeparturestop());
        stations.addAll(item.getViastops());
        stations.add(item.getArrivalstop());
        for (int i = 0; i < stations.size(); i++) {
            list.add(MapUtils.toLatLng(stations.get(i).getLocation()));
        }
        drawBusPolyline(list);
    }

    /**
     * A taxi leg is a straight two-point line from origin to destination in the taxi color.
     */
    private void drawTaxiItem(TaxiItem item) {
        addPolyline(new PolylineOptions()
                .width(getLineWidth())
                .color(getTaxiLineColor())
                .add(MapUtils.toLatLng(item.getOrigin()))
                .add(MapUtils.toLatLng(item.getDestination())));
    }

    /**
     * Each walk step's own polyline is drawn with the walking texture at width 70, and lastPoint
     * moves to its last point; a dotted line bridges to the next walk step when that step's first
     * point differs from this one's last.
     */
    private void drawWalkSteps(BusStep busStep) {
        List<WalkStep> walks = busStep.getWalk().getSteps();
        for (int i = 0; i < walks.size(); i++) {
            WalkStep walkStep = walks.get(i);
            List<LatLng> stepPolyline = MapUtils.toLatLngList(walkStep.getPolyline());
            lastPoint = stepPolyline.get(stepPolyline.size() - 1);
            drawWalkPolyline(stepPolyline);
            if (i < walks.size() - 1) {
                LatLng start = stepPolyline.get(stepPolyline.size() - 1);
                WalkStep next = walks.get(i + 1);
                LatLng end = MapUtils.toLatLng(next.getPolyline().get(0));
                if (!start.equals(end)) {
                    drawDottedSegment(start, end);
                }
            }
        }
    }

    /**
     * 绘制一段公交线路，地铁线路使用高亮颜色。
     */
    private void drawBusLine(RouteBusLineItem item) {
        // Lines that LinePlanUtils.isSubwayLine accepts get the highlight color, and all others
        // get the default color.
        boolean isSubway = LinePlanUtils.isSubwayLine(item);
        drawPolyline(item.getPolyline(), isSubway);
    }

    private void drawPolyline(List<LatLonPoint> polyline, boolean isSubway) {
        // An empty polyline adds nothing, while a single point still adds a polyline.
        if (polyline.size() >= 1) {
            addPolyline(new PolylineOptions()
                    .width(getLineWidth())
                    .color(isSubway ? getHighlightLineColor() : getDefaultLineColor())
                    .addAll(MapUtils.toLatLngList(polyline)));
        }
    }

    /**
     * Boarding and alighting markers share one title, the line name, and one snippet from
     * buildStationDescription, with icon type 0 for boarding and 1 for alighting; they are kept in
     * startMarkers and endMarkers.
     */
    private void addBusStationMarkers(RouteBusLineItem busline) {
        BusStationItem startStation = busline.getDepartureBusStation();
        BusStationItem endStation = busline.getArrivalBusStation();
        LatLng startStationLatLng = MapUtils.toLatLng(startStation.getLatLonPoint());
        LatLng endStationLatLng = MapUtils.toLatLng(endStation.getLatLonPoint());
        String title = busline.getBusLineName();
        String snippet = buildStationDescription(busline);
        addStartMarker(new MarkerOptions()
                .position(startStationLatLng)
                .title(title)
                .snippet(snippet)
                .anchor(0.5f, 0.5f)
                .visible(visible)
                .icon(getStationIcon(0)));
        addEndMarker(new MarkerOptions()
                .position(endStationLatLng)
                .title(title)
                .snippet(snippet)
                .anchor(0.5f, 0.5f)
                .visible(visible)
                .icon(getStationIcon(1)));
    }

    /**
     * The titles append 上车 to the departure stop name and 下车 to the arrival stop name, and the
     * snippet is the railway name; both markers go through addStartMarker, so both are kept in
     * startMarkers.
     */
    private void addRailwayStationMarkers(RouteRailwayItem railway) {
        LatLng departureStation = MapUtils.toLatLng(railway.getDeparturestop().getLocation());
        String title = railway.getDeparturestop().getName() + "上车";
        String snippet = railway.getName();
        LatLng arrivalStation = MapUtils.toLatLng(railway.getArrivalstop().getLocation());
        String title1 = railway.getArrivalstop().getName() + "下车";
        String snippet1 = railway.getName();
        addStartMarker(new MarkerOptions()
                .position(departureStation)
                .title(title)
                .snippet(snippet)
                .anchor(0.5f, 0.5f)
                .visible(visible)
                .icon(getBusStopIcon(0)));
        addStartMarker(new MarkerOptions()
                .position(arrivalStation)
                .title(title1)
                .snippet(snippet1)
                .anchor(0.5f, 0.5f)
                .visible(visible)
                .icon(getBusStopIcon(1)));
    }

    /**
     * 绘制去下个路段各个路线之间的路线
     */
    private void drawBusWalkGap(BusStep busStep, BusStep nextBusStep) {
        // The differences are signed, so a solid line is added only when the next start lies more
        // than 0.0001 degrees north or east of this end; a start 0.0002 south and 0.0002 west of
        // it adds nothing.
        LatLng busEnd = MapUtils.toLatLng(getBusEndPoint(busStep));
        LatLng nextBusStart = MapUtils.toLatLng(getBusStartPoint(nextBusStep));
        if ((nextBusStart.latitude - busEnd.latitude) > 0.0001
                || (nextBusStart.longitude - busEnd.longitude) > 0.0001) {
            drawStraightLine(busEnd, nextBusStart);
        }
    }

    private void drawBusTransferGap(BusStep busStep, BusStep nextBusStep) {
        LatLng busEnd = MapUtils.toLatLng(getBusEndPoint(busStep));
        LatLng nextBusStart = MapUtils.toLatLng(getBusStartPoint(nextBusStep));

        // Exact LatLng equality decides here, so any offset at all adds a solid line.
        if (!busEnd.equals(nextBusStart)) {
            drawStraightLine(busEnd, nextBusStart);
        }
    }

    /**
     * 用虚线连接公交线路终点与下一段步行起点
     */
    private void drawWalkBusGap(BusStep busStep, BusStep nextBusStep) {
        LatLonPoint busEnd = getBusEndPoint(busStep);
        LatLonPoint walkStart = getWalkStartPoint(nextBusStep);
        if (!busEnd.equals(walkStart)) {
            drawSegment(busEnd, walkStart);
        }
    }

    /**
     * Joins the end of a step's own walk to the start of its bus line, both within the same step.
     */
    private void drawWalkToBusGap(BusStep busStep) {
        LatLonPoint walkEnd = getWalkEndPoint(busStep);
        LatLonPoint busStart = getBusStartPoint(busStep);
        if (!walkEnd.equals(busStart)) {
            drawSegment(walkEnd, busStart);
        }
    }

    /**
     * Uses the first point of the first walk step; it throws when the walk has no steps or the
     * polyline is empty, and drawRoute's catch blocks absorb that.
     */
    private LatLonPoint getWalkStartPoint(BusStep nextBusStep) {
        WalkStep walkStep = nextBusStep.getWalk().getSteps().get(0);
        return walkStep.getPolyline().get(0);
    }

    private void drawSegment(LatLonPoint start, LatLonPoint end) {
        drawDottedSegment(MapUtils.toLatLng(start), MapUtils.toLatLng(end));
    }

    /**
     * Every connector ends here as a dotted line in the dotted color at the shared line width.
     */
    private void drawDottedSegment(LatLng start, LatLng end) {
        addPolyline(new PolylineOptions()
                .add(start, end)
                .width(getLineWidth())
                .color(getDottedLineColor())
                .setDottedLine(true));
    }

    private void drawWalkPolyline(List<LatLng> list) {
        addPolyline(new PolylineOptions()
                .addAll(list)
                .setCustomTexture(getWalkTexture())
                .setUseTexture(true)
                .width(70));
    }

    private void drawBusPolyline(List<LatLng> list) {
        addPolyline(new PolylineOptions().addAll(list).color(getDarkLineColor()).width(getLineWidth()));
    }

    /**
     * Width is set twice, and the later call wins, so the line is drawn at getLineWidth rather
     * than 3.
     */
    public void drawStraightLine(LatLng start, LatLng end) {
        addPolyline(new PolylineOptions()
                .add(start, end)
                .width(3)
                .color(getDefaultLineColor())
                .width(getLineWidth()));
    }

    private String buildStationDescription(RouteBusLineItem busline) {
        // The count adds one to the pass-station number, so a line from A to B passing 5 stations
        // reads (A-->B) 经过6站.
        int size = busline.getPassStationNum() + 1;
        String startStationName = busline.getDepartureBusStation().getBusStationName();
        String endStationName = busline.getArrivalBusStation().getBusStationName();
        String descriptionBuilder = "(" + startStationName +
                "-->" + endStationName + ")" +
                " 经过" + size + "站";
        return descriptionBuilder;
    }

    /**
     * Bus start and end points are the first and last points of the bus line's polyline, not the
     * station locations used for the markers.
     */
    private LatLonPoint getBusEndPoint(BusStep busStep) {
        List<LatLonPoint> polyline = busStep.getBusLine().getPolyline();
        return polyline.get(polyline.size() - 1);
    }

    /**
     * The walk end is the last point of the last walk step's polyline.
     */
    private LatLonPoint getWalkEndPoint(BusStep busStep) {
        List<WalkStep> walks = busStep.getWalk().getSteps();
        WalkStep walkStep = walks.get(walks.size() - 1);
        List<LatLonPoint> list = walkStep.getPolyline();
        return list.get(list.size() - 1);
    }

    private LatLonPoint getBusStartPoint(BusStep busStep) {
        List<LatLonPoint> polyline = busStep.getBusLine().getPolyline();
        return polyline.get(0);
    }

    /**
     * Call after drawRoute so that the drawn polylines are included.
     */
    public LatLngBounds getBounds() {
        return buildBounds();
    }
}
