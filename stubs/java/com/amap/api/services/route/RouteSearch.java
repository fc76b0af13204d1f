// Stand-in for AMap's com.amap.api.services.route.RouteSearch (AMap search SDK, not served): plans bus
// routes over the seeded lines (StandInData, each in both directions): walk to a station within
// 1500 m, ride one line or two with a change at a shared station, walk on to the end. Times: walking
// 1.2 m/s, buses 5.5 m/s plus 60 s a stop. Up to 5 plans, ordered by the query's mode (0 fastest,
// 1 cheapest, 2 fewest changes, 3 least walking, others as 0). Only bus routes are planned.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RouteSearch {
    public static final int BusDefault = 0;
    public static final int BusSaveMoney = 1;
    public static final int BusLeaseChange = 2;
    public static final int BusLeaseWalk = 3;
    public static final int BusComfortable = 4;
    public static final int BusNoSubway = 5;

    static final float WALK_MAX = 1500f;
    static final float WALK_SPEED = 1.2f;
    static final float BUS_SPEED = 5.5f;
    static final int STOP_SECONDS = 60;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class BusRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final String city;
        private final int nightFlag;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.city = city;
            this.nightFlag = nightFlag;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public String getCity() {
            return city;
        }
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(final BusRouteQuery query) {
        final OnRouteSearchListener l = listener;
        StandInData.post(() -> {
            BusRouteResult r;
            try {
                r = calculateBusRoute(query);
            } catch (AMapException e) {
                if (l != null) l.onBusRouteSearched(null, e.getErrorCode());
                return;
            }
            if (l != null) l.onBusRouteSearched(r, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** A candidate: legs of (line, from index, to index). */
    private static final class Plan {
        final List<Object[]> legs = new ArrayList<>();
        float walk, bus, cost;
        long seconds;
    }

    /**
     * Plans routes on the device from the seeded lines in StandInData and returns at once, unlike
     * AMap's RouteSearch, which sends the query to AMap's route web service. So the result here
     * depends only on the seeded stations, the 1500 m walking limit and the fixed speeds. A city
     * that isCity rejects gives a result with an empty list of paths, not an exception.
     */
    public BusRouteResult calculateBusRoute(BusRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                || query.getFromAndTo().getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER);
        }
        StandInData d = StandInData.get();
        LatLonPoint a = query.getFromAndTo().getFrom(), b = query.getFromAndTo().getTo();
        Map<String, Plan> best = new LinkedHashMap<>();
        if (d.isCity(query.getCity())) {
            for (StandInData.Line l1 : d.lines) {
                for (int i = 0; i < l1.stations.size(); i++) {
                    float wa = StandInData.distance(a, l1.stations.get(i).point);
                    if (wa > WALK_MAX) continue;
                    for (int k = i + 1; k < l1.stations.size(); k++) {
                        float wb = StandInData.distance(l1.stations.get(k).point, b);
                        if (wb <= WALK_MAX) keep(best, plan(wa, wb, new Object[]{l1, i, k}));
                        for (StandInData.Line l2 : d.lines) {
                            if (base(l2).equals(base(l1))) continue;
                            int m = l2.stations.indexOf(l1.stations.get(k));
                            if (m < 0) continue;
                            for (int j = m + 1; j < l2.stations.size(); j++) {
                                float wc = StandInData.distance(l2.stations.get(j).point, b);
                                if (wc <= WALK_MAX) keep(best, plan(wa, wc, new Object[]{l1, i, k}, new Object[]{l2, m, j}));
                            }
                        }
                    }
                }
            }
        }
        List<Plan> plans = new ArrayList<>(best.values());
        Comparator<Plan> fastest = Comparator.comparingLong(p -> p.seconds);
        Comparator<Plan> order;
        switch (query.getMode()) {
            case BusSaveMoney:
                order = Comparator.<Plan>comparingDouble(p -> p.cost).thenComparing(fastest);
                break;
            case BusLeaseChange:
                order = Comparator.<Plan>comparingInt(p -> p.legs.size()).thenComparing(fastest);
                break;
            case BusLeaseWalk:
                order = Comparator.<Plan>comparingDouble(p -> p.walk).thenComparing(fastest);
                break;
            default:
                order = fastest;
        }
        Collections.sort(plans, order);
        List<BusPath> paths = new ArrayList<>();
        for (Plan p : plans.subList(0, Math.min(5, plans.size()))) paths.add(toPath(d, a, b, p));
        return new BusRouteResult(a.copy(), b.copy(), paths, query);
    }

    private static String base(StandInData.Line l) {
        return l.id.substring(0, l.id.length() - 2);
    }

    private static Plan plan(float walkStart, float walkEnd, Object[]... legs) {
        Plan p = new Plan();
        p.legs.addAll(Arrays.asList(legs));
        p.walk = walkStart + walkEnd;
        double seconds = p.walk / WALK_SPEED;
        for (Object[] leg : legs) {
            StandInData.Line l = (StandInData.Line) leg[0];
            int from = (Integer) leg[1], to = (Integer) leg[2];
            float m = rideMetres(l, from, to);
            p.bus += m;
            p.cost += l.price;
            // For example, a leg of 2 stops over 1100 m adds 1100 / 5.5 = 200 s of riding plus 2 ×
            // 60 = 120 s at stops. With 300 m walked at each end (600 / 1.2 = 500 s), the plan
            // totals 820 s.
            seconds += m / BUS_SPEED + (to - from) * STOP_SECONDS;
        }
        p.seconds = Math.round(seconds);
        return p;
    }

    /** Keeps the fastest plan for each sequence of lines. */
    private static void keep(Map<String, Plan> best, Plan p) {
        StringBuilder key = new StringBuilder();
        for (Object[] leg : p.legs) key.append(((StandInData.Line) leg[0]).id).append('/');
        Plan old = best.get(key.toString());
        if (old == null || p.seconds < old.seconds) best.put(key.toString(), p);
    }

    static float rideMetres(StandInData.Line l, int from, int to) {
        float m = 0;
        for (int i = from + 1; i <= to; i++) m += StandInData.distance(l.stations.get(i - 1).point, l.stations.get(i).point);
        return m;
    }

    private static RouteBusWalkItem walk(LatLonPoint from, LatLonPoint to) {
        float m = StandInData.distance(from, to);
        long s = Math.round(m / WALK_SPEED);
        List<LatLonPoint> line = new ArrayList<>();
        line.add(from.copy());
        line.add(to.copy());
        List<WalkStep> steps = new ArrayList<>();
        steps.add(new WalkStep(m, s, line, "直行"));
        return new RouteBusWalkItem(from.copy(), to.copy(), m, s, steps);
    }

    private static BusPath toPath(StandInData d, LatLonPoint a, LatLonPoint b, Plan p) {
        List<BusStep> steps = new ArrayList<>();
        LatLonPoint at = a;
        for (Object[] leg : p.legs) {
            StandInData.Line l = (StandInData.Line) leg[0];
            int from = (Integer) leg[1], to = (Integer) leg[2];
            StandInData.Station s = l.stations.get(from);
            float seconds = rideMetres(l, from, to) / BUS_SPEED + (to - from) * STOP_SECONDS;
            steps.add(new BusStep(walk(at, s.point), new RouteBusLineItem(l, d.cityCode, from, to, seconds)));
            at = l.stations.get(to).point;
        }
        steps.add(new BusStep(walk(at, b), null));
        return new BusPath(steps, p.seconds, p.cost, p.walk, p.bus, false);
    }
}
