/*
 * Stand-in endpoints of the bus line part (BusLineService2, CollectLineApi, TrafficPlanService,
 * OftenUseLocationService): nearby stations, search, line detail with live buses, station detail,
 * favourites' real-time data, the line survey, collected lines, often-used addresses, AMap line id
 * exchange and the plan banners. Lines and stations come from data/busline.json; buses leave each
 * terminal every headway minutes between first and last bus and take segmentSeconds per stop, so
 * their places are computed from the clock.
 *
 * Ids the app sends RSA-encrypted (lineCode, the lineId of detailStopNoData, destinationId) are
 * read with the backend's private key (BackendServer.decrypt): the app encrypts under its public
 * key when busride.rsaKey names it. An id that cannot be read names no line or station.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BuslineEndpoints {
    private BuslineEndpoints() {
    }

    static final class Station {
        String id, name;
        double lat, lng;
    }

    static final class Line {
        String id, baseId, amapId, lineNum, startTime, endTime, price, reverseId;
        int headway;
        List<Station> stations = new ArrayList<>();
    }

    /** A bus on a line: the 1-based order of the stop it is at or heading to, and whether it is there. */
    static final class Bus {
        String busId;
        int order;
        boolean arrived;
        /** Seconds until it reaches its next stop (0 when arrived). */
        long secondsToNext;
    }

    private static final Map<String, Station> STATIONS = new LinkedHashMap<>();
    private static final Map<String, Line> LINES = new LinkedHashMap<>();
    private static int segmentSeconds = 150;
    private static JsonObject question = new JsonObject();
    private static JsonObject banners = new JsonObject();
    /** Test hook: a fixed clock (ms) instead of the real one when non-null. */
    public static volatile Long clockMillis;

    private static final Map<String, List<Map<String, Object>>> COLLECTED = new ConcurrentHashMap<>();
    private static final Map<String, List<Map<String, Object>>> LOCATIONS = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> FEEDBACK = new ConcurrentHashMap<>();
    private static int nextId = 1;

    public static void register(BackendServer s) {
        load();
        s.route("/app/v1/bus/new/nearyBy", BuslineEndpoints::nearby);
        s.route("/app/v1/bus/new/search", BuslineEndpoints::search);
        s.route("/app/v1/bus/new/line", BuslineEndpoints::line);
        s.route("/app/v1/bus/new/detailStopNoData", BuslineEndpoints::live);
        s.route("/app/v1/bus/new/station", BuslineEndpoints::station);
        s.route("/app/v1/bus/new/favorites", BuslineEndpoints::favorites);
        s.route("/app/v1/bus/new/exchangeId", BuslineEndpoints::exchangeId);
        s.route("/investigation/line/getInfo", BuslineEndpoints::questionInfo);
        s.route("/investigation/line/feedback", BuslineEndpoints::feedback);
        s.route("/app/v1/bus/oftenUseLine/save", BuslineEndpoints::collectSave);
        s.route("/app/v1/bus/oftenUseLine/list", BuslineEndpoints::collectList);
        s.route("/app/v1/bus/oftenUseLine/delete", BuslineEndpoints::collectDelete);
        s.route("/app/v1/bus/oftenUseLocation/list", BuslineEndpoints::locationList);
        s.route("/app/v1/bus/oftenUseLocation/save", BuslineEndpoints::locationSave);
        s.route("/app/v1/bus/oftenUseLocation/update", BuslineEndpoints::locationUpdate);
        s.route("/app/v1/bus/oftenUseLocation/delete", BuslineEndpoints::locationDelete);
        s.route("/app/v2/common/model/getCommonMessageList", BuslineEndpoints::banners);
    }

    private static synchronized void load() {
        if (!LINES.isEmpty()) return;
        JsonObject root = BackendServer.loadJson("busline.json");
        if (root.has("segmentSeconds")) segmentSeconds = root.get("segmentSeconds").getAsInt();
        if (root.has("question")) question = root.getAsJsonObject("question");
        if (root.has("banners")) banners = root.getAsJsonObject("banners");
        for (JsonElement e : root.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station st = new Station();
            st.id = o.get("stopId").getAsString();
            st.name = o.get("stopName").getAsString();
            st.lat = o.get("latitude").getAsDouble();
            st.lng = o.get("longitude").getAsDouble();
            STATIONS.put(st.id, st);
        }
        for (JsonElement e : root.getAsJsonArray("lines")) {
            JsonObject o = e.getAsJsonObject();
            JsonArray ids = o.getAsJsonArray("stations");
            for (int dir = 0; dir < 2; dir++) {
                Line l = new Line();
                l.baseId = o.get("baseId").getAsString();
                l.id = l.baseId + dir;
                l.reverseId = l.baseId + (1 - dir);
                l.amapId = o.get("amapId").getAsString() + "0" + dir;
                l.lineNum = o.get("lineNum").getAsString();
                l.startTime = o.get("startTime").getAsString();
                l.endTime = o.get("endTime").getAsString();
                l.price = o.get("price").getAsString();
                l.headway = o.get("headwayMinutes").getAsInt();
                for (int i = 0; i < ids.size(); i++) {
                    l.stations.add(STATIONS.get(ids.get(dir == 0 ? i : ids.size() - 1 - i).getAsString()));
                }
                LINES.put(l.id, l);
            }
        }
    }

    // ---------- rules ----------

    static long now() {
        Long c = clockMillis;
        return c != null ? c : System.currentTimeMillis();
    }

    private static int minutesOfDay(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    /** The buses on the line now: one leaves the first stop every headway minutes in service hours. */
    static List<Bus> buses(Line l) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(now());
        long secondsOfDay = c.get(Calendar.HOUR_OF_DAY) * 3600L + c.get(Calendar.MINUTE) * 60L + c.get(Calendar.SECOND);
        long first = minutesOfDay(l.startTime) * 60L, last = minutesOfDay(l.endTime) * 60L;
        long trip = (long) (l.stations.size() - 1) * segmentSeconds;
        List<Bus> list = new ArrayList<>();
        for (long dep = first; dep <= last; dep += l.headway * 60L) {
            long t = secondsOfDay - dep;
            if (t < 0 || t > trip) continue;
            Bus b = new Bus();
            b.busId = l.id + "-" + (dep / 60);
            long seg = t / segmentSeconds, into = t % segmentSeconds;
            // The first 30 s of each segment the bus stands at the stop it reached.
            b.arrived = into < 30 || t == trip;
            b.order = (int) (b.arrived ? seg + 1 : seg + 2);
            b.secondsToNext = b.arrived ? 0 : segmentSeconds - into;
            list.add(b);
        }
        return list;
    }

    /** Seconds until bus b reaches stop order (1-based), or -1 when it is past it. */
    static long secondsTo(Bus b, int order) {
        if (order < b.order) return -1;
        if (order == b.order) return b.secondsToNext;
        return b.secondsToNext + (long) (order - b.order) * segmentSeconds;
    }

    /** Whole minutes, rounded up, at least 1 for a bus not yet there. */
    static int minutes(long seconds) {
        return seconds <= 0 ? 0 : (int) ((seconds + 59) / 60);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6378137.0, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static String account(JsonObject body) {
        String a = str(body, "loginAccountId");
        if (a == null || a.isEmpty()) a = str(body, "appKey");
        return a == null || a.isEmpty() ? "anonymous" : a;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    // ---------- answers ----------

    private static Map<String, Object> station(Station s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stopId", s.id);
        m.put("stopName", s.name);
        m.put("latitude", s.lat);
        m.put("longitude", s.lng);
        return m;
    }

    private static Map<String, Object> searchedLine(Line l) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineId", l.id);
        m.put("lineNum", l.lineNum);
        m.put("startStation", l.stations.get(0).name);
        m.put("endStation", l.stations.get(l.stations.size() - 1).name);
        m.put("startTime", l.startTime);
        m.put("endTime", l.endTime);
        m.put("price", l.price);
        return m;
    }

    private static List<Map<String, Object>> busTimes(Line l, int order, Station s) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Bus b : buses(l)) {
            long sec = secondsTo(b, order);
            if (sec < 0) continue;
            Station at = l.stations.get(Math.min(b.order, l.stations.size()) - 1);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("busId", b.busId);
            m.put("arrived", b.arrived ? "1" : "0");
            m.put("busOrder", String.valueOf(b.order));
            m.put("preTime", minutes(sec));
            m.put("rate", String.valueOf(order - b.order));
            m.put("busType", "0");
            m.put("latitude", String.valueOf(at.lat));
            m.put("longitude", String.valueOf(at.lng));
            list.add(m);
        }
        list.sort((a, b) -> Integer.compare((Integer) a.get("preTime"), (Integer) b.get("preTime")));
        return list;
    }

    /** The lines through a station, one entry per line number with both directions. */
    private static List<Map<String, Object>> stationLines(Station s) {
        Map<String, Map<String, Object>> byBase = new LinkedHashMap<>();
        for (Line l : LINES.values()) {
            int i = l.stations.indexOf(s);
            if (i < 0) continue;
            Map<String, Object> m = byBase.computeIfAbsent(l.baseId, k -> {
                Map<String, Object> n = new LinkedHashMap<>();
                n.put("lineName", l.lineNum);
                n.put("earlyHour", l.startTime);
                n.put("lastHour", l.endTime);
                return n;
            });
            if (i == l.stations.size() - 1) continue;
            String dir = l.id.endsWith("0") ? "positive" : "negative";
            List<Map<String, Object>> times = busTimes(l, i + 1, s);
            m.put(dir + "LineId", l.id);
            m.put(dir + "NextStationName", l.stations.get(i + 1).name);
            m.put(dir + "EndStationName", l.stations.get(l.stations.size() - 1).name);
            m.put(dir + "StopsFromCurrentStation", times.isEmpty() ? -1 : Integer.parseInt((String) times.get(0).get("rate")));
            m.put(dir + "BusList", times);
        }
        return new ArrayList<>(byBase.values());
    }

    static Object nearby(BackendServer.Request r) {
        JsonObject b = r.json();
        double lng = Double.parseDouble(str(b, "longitude")), lat = Double.parseDouble(str(b, "latitude"));
        List<Station> all = new ArrayList<>(STATIONS.values());
        all.sort((x, y) -> Double.compare(distance(lat, lng, x.lat, x.lng), distance(lat, lng, y.lat, y.lng)));
        List<Map<String, Object>> out = new ArrayList<>();
        List<String[]> favs = new ArrayList<>();
        if (b.has("favorites") && b.get("favorites").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("favorites")) {
                favs.add(new String[]{str(e.getAsJsonObject(), "lineId"), str(e.getAsJsonObject(), "stationId")});
            }
        }
        for (Station s : all) {
            if (distance(lat, lng, s.lat, s.lng) > 1500 || out.size() >= 10) break;
            Map<String, Object> m = station(s);
            m.put("lineList", stationLines(s));
            List<Map<String, Object>> f = new ArrayList<>();
            for (String[] fav : favs) {
                if (s.id.equals(fav[1])) {
                    Map<String, Object> x = new LinkedHashMap<>();
                    x.put("lineId", fav[0]);
                    x.put("stationId", fav[1]);
                    f.add(x);
                }
            }
            m.put("f", f);
            out.add(m);
        }
        return BackendServer.ok(out);
    }

    static Object search(BackendServer.Request r) {
        String kw = str(r.json(), "keyword");
        kw = kw == null ? "" : kw.trim();
        List<Map<String, Object>> lines = new ArrayList<>(), stations = new ArrayList<>();
        if (!kw.isEmpty()) {
            String digits = kw.replace("路", "");
            for (Line l : LINES.values()) {
                if (l.lineNum.replace("路", "").startsWith(digits) && !digits.isEmpty()) {
                    lines.add(searchedLine(l));
                }
            }
            for (Station s : STATIONS.values()) {
                if (s.name.contains(kw)) {
                    stations.add(station(s));
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineDetailList", lines);
        m.put("stopDetailList", stations);
        return BackendServer.ok(m);
    }

    static Object line(BackendServer.Request r) {
        Line l = LINES.get(BackendServer.decrypt(str(r.json(), "lineCode")));
        if (l == null) return BackendServer.fail("404", "线路不存在");
        Map<String, Object> base = searchedLine(l);
        base.put("direction", l.reverseId);
        base.put("currentTime", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(now())));
        List<Map<String, Object>> stops = new ArrayList<>();
        for (int i = 0; i < l.stations.size(); i++) {
            Map<String, Object> m = station(l.stations.get(i));
            m.put("stopNo", i + 1);
            m.put("stopDesc", "");
            stops.add(m);
        }
        List<Map<String, Object>> buses = new ArrayList<>();
        for (Bus b : buses(l)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("busId", b.busId);
            m.put("busOrder", String.valueOf(b.order));
            m.put("arrived", b.arrived ? "1" : "0");
            m.put("busType", "0");
            buses.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineDetailBaseDto", base);
        m.put("stopDetailList", stops);
        m.put("lineBusDtoList", buses);
        return BackendServer.ok(m);
    }

    /** Live buses of a line for one stop: all buses, and the ones still coming, farthest first. */
    static Object live(BackendServer.Request r) {
        JsonObject b = r.json();
        Line l = LINES.get(BackendServer.decrypt(str(b, "lineId")));
        if (l == null) return BackendServer.fail("404", "线路不存在");
        int order;
        try {
            order = Integer.parseInt(str(b, "stopNo"));
        } catch (RuntimeException e) {
            return BackendServer.fail("400", "站序无效");
        }
        List<Map<String, Object>> all = new ArrayList<>(), coming = new ArrayList<>();
        for (Bus bus : buses(l)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("busId", bus.busId);
            m.put("busOrder", String.valueOf(bus.order));
            m.put("arrived", bus.arrived ? "1" : "0");
            m.put("busType", "0");
            all.add(m);
            long sec = secondsTo(bus, order);
            if (sec >= 0) {
                Map<String, Object> f = new LinkedHashMap<>(m);
                f.put("preTime", String.valueOf(minutes(sec)));
                coming.add(f);
            }
        }
        // Buses nearer the stop have a larger order; the nearest is last.
        coming.sort((x, y) -> Integer.compare(Integer.parseInt((String) x.get("busOrder")), Integer.parseInt((String) y.get("busOrder"))));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("lineBusDtoList", all);
        m.put("lineDetailDto", coming);
        return BackendServer.ok(m);
    }

    static Object station(BackendServer.Request r) {
        Station s = STATIONS.get(BackendServer.decrypt(str(r.json(), "destinationId")));
        if (s == null) return BackendServer.fail("404", "站点不存在");
        List<Map<String, Object>> lines = stationLines(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("stopDto", station(s));
        m.put("lineList", lines);
        return BackendServer.ok(m);
    }

    static Object favorites(BackendServer.Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject b = r.json();
        if (b.has("favorites") && b.get("favorites").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("favorites")) {
                Line l = LINES.get(str(e.getAsJsonObject(), "lineId"));
                Station s = STATIONS.get(str(e.getAsJsonObject(), "stationId"));
                if (l == null || s == null || l.stations.indexOf(s) < 0) continue;
                int order = l.stations.indexOf(s) + 1;
                List<Map<String, Object>> times = busTimes(l, order, s);
                Map<String, Object> m = new LinkedHashMap<>();
                Map<String, Object> first = times.isEmpty() ? null : times.get(0);
                m.put("preTime", first == null ? 0 : first.get("preTime"));
                m.put("rate", first == null ? "" : first.get("rate"));
                m.put("lineId", l.id);
                m.put("lineName", l.lineNum);
                m.put("startStation", l.stations.get(0).name);
                m.put("endStation", l.stations.get(l.stations.size() - 1).name);
                m.put("startTime", l.startTime);
                m.put("endTime", l.endTime);
                m.put("price", l.price);
                int stops = -2;
                if (first != null) {
                    stops = Integer.parseInt((String) first.get("rate"));
                    if (stops == 0 && "1".equals(first.get("arrived"))) stops = -1;
                }
                m.put("stopsFromCurrentStation", stops);
                m.put("stationId", s.id);
                m.put("stationName", s.name);
                m.put("latitude", s.lat);
                m.put("longitude", s.lng);
                out.add(m);
            }
        }
        return BackendServer.ok(out);
    }

    static Object exchangeId(BackendServer.Request r) {
        String amap = str(r.json(), "amapId");
        for (Line l : LINES.values()) {
            if (l.amapId.equals(amap)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("realLineId", l.id);
                return BackendServer.ok(m);
            }
        }
        return BackendServer.fail("404", "无对应线路");
    }

    static Object questionInfo(BackendServer.Request r) {
        String lineId = str(r.json(), "lineId");
        if (!LINES.containsKey(lineId)) return BackendServer.ok(null);
        return BackendServer.ok(question);
    }

    static Object feedback(BackendServer.Request r) {
        JsonObject b = r.json();
        String lineId = str(b, "lineId");
        if (!LINES.containsKey(lineId)) return BackendServer.fail("404", "线路不存在");
        FEEDBACK.computeIfAbsent(lineId, k -> new ArrayList<>()).add(str(b, "subjectId") + ":" + str(b, "answerId"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("subject", "感谢您的反馈");
        m.put("answers", new ArrayList<>());
        return BackendServer.ok(m);
    }

    /** The answers recorded for a line ("subjectId:answerId"). */
    public static List<String> feedbackOf(String lineId) {
        return FEEDBACK.getOrDefault(lineId, new ArrayList<>());
    }

    static synchronized Object collectSave(BackendServer.Request r) {
        JsonObject b = r.json();
        String lineNo = str(b, "lineNo"), stationId = str(b, "collectionStationId");
        if (!LINES.containsKey(lineNo)) return BackendServer.fail("404", "线路不存在");
        List<Map<String, Object>> list = COLLECTED.computeIfAbsent(account(b), k -> new ArrayList<>());
        list.removeIf(m -> lineNo.equals(m.get("lineNo")) && String.valueOf(stationId).equals(m.get("collectionStationId")));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(now()));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", nextId++);
        m.put("appKey", str(b, "appKey"));
        m.put("lineNo", lineNo);
        m.put("lineName", str(b, "lineName"));
        m.put("startBusStation", str(b, "startBusStation"));
        m.put("endBusStation", str(b, "endBusStation"));
        m.put("createTime", time);
        m.put("updateTime", time);
        m.put("loginAccountId", str(b, "loginAccountId"));
        m.put("loginName", str(b, "loginName"));
        m.put("status", 1);
        m.put("collectionStation", str(b, "collectionStation"));
        m.put("collectionStationId", stationId);
        m.put("longitudeInfo", str(b, "longitudeInfo"));
        m.put("latitudeInfo", str(b, "latitudeInfo"));
        String remind = str(b, "remind");
        m.put("remind", remind == null || remind.isEmpty() ? 0 : Integer.parseInt(remind));
        list.add(m);
        return BackendServer.ok(m);
    }

    static Object collectList(BackendServer.Request r) {
        return BackendServer.ok(new ArrayList<>(COLLECTED.getOrDefault(account(r.json()), new ArrayList<>())));
    }

    static synchronized Object collectDelete(BackendServer.Request r) {
        JsonObject b = r.json();
        String lineNo = str(b, "lineNo"), stationId = str(b, "collectionStationId");
        List<Map<String, Object>> list = COLLECTED.getOrDefault(account(b), new ArrayList<>());
        boolean removed = list.removeIf(m -> String.valueOf(lineNo).equals(m.get("lineNo"))
                && String.valueOf(stationId).equals(m.get("collectionStationId")));
        return BackendServer.ok(removed);
    }

    static Object locationList(BackendServer.Request r) {
        return BackendServer.ok(new ArrayList<>(LOCATIONS.getOrDefault(account(r.json()), new ArrayList<>())));
    }

    private static Map<String, Object> location(JsonObject b, int id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("locationType", b.has("locationType") ? b.get("locationType").getAsInt() : 3);
        m.put("locationName", str(b, "locationName"));
        m.put("longitudeInfo", str(b, "longitudeInfo"));
        m.put("latitudeInfo", str(b, "latitudeInfo"));
        m.put("cityCode", str(b, "cityCode"));
        m.put("cityName", str(b, "cityName"));
        m.put("locationDetail", str(b, "locationDetail"));
        return m;
    }

    /** Saving a home (1) or company (2) address replaces the one before; others (3) add up. */
    static synchronized Object locationSave(BackendServer.Request r) {
        JsonObject b = r.json();
        if (str(b, "locationName") == null || str(b, "latitudeInfo") == null || str(b, "longitudeInfo") == null) {
            return BackendServer.fail("400", "地址信息不完整");
        }
        List<Map<String, Object>> list = LOCATIONS.computeIfAbsent(account(b), k -> new ArrayList<>());
        Map<String, Object> m = location(b, nextId++);
        int type = (Integer) m.get("locationType");
        if (type == 1 || type == 2) list.removeIf(x -> type == (Integer) x.get("locationType"));
        list.add(m);
        return BackendServer.ok(m);
    }

    static synchronized Object locationUpdate(BackendServer.Request r) {
        JsonObject b = r.json();
        List<Map<String, Object>> list = LOCATIONS.computeIfAbsent(account(b), k -> new ArrayList<>());
        int id = b.has("id") ? b.get("id").getAsInt() : -1;
        for (int i = 0; i < list.size(); i++) {
            if ((Integer) list.get(i).get("id") == id) {
                Map<String, Object> m = location(b, id);
                list.set(i, m);
                return BackendServer.ok(m);
            }
        }
        return BackendServer.fail("404", "地址不存在");
    }

    static synchronized Object locationDelete(BackendServer.Request r) {
        JsonObject b = r.json();
        int id = b.has("id") ? b.get("id").getAsInt() : -1;
        boolean removed = LOCATIONS.getOrDefault(account(b), new ArrayList<>()).removeIf(m -> (Integer) m.get("id") == id);
        return removed ? BackendServer.ok(true) : BackendServer.fail("404", "地址不存在");
    }

    static Object banners(BackendServer.Request r) {
        String code = str(r.json(), "modelCode");
        // registered first, so asked last: a model no part seeded has nothing in it
        return BackendServer.ok(code != null && banners.has(code) ? banners.get(code) : new JsonArray());
    }
}
