// Part of the AMap search stand-in (AMap search SDK, not served): the places, bus stations and bus
// lines the searches answer from. They are read from amap-data.json on the class path (stubs/data),
// or from the file that the system property busride.amapData names, or from stubs/data in the
// working folder or its parent. Callbacks are posted to the main looper, as the SDK answers there.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInData {
    public static final class Station {
        public String id, name;
        public LatLonPoint point;
    }

    public static final class Line {
        public String id, name, type, first, last, from, to;
        public float price;
        public List<Station> stations = new ArrayList<>();
    }

    public static final class Place {
        public String id, name, address, adName;
        public LatLonPoint point;
    }

    public String province, cityName, cityShortName, cityCode, adCode;
    public final List<Place> places = new ArrayList<>();
    public final Map<String, Station> stations = new LinkedHashMap<>();
    /** Each seeded line in both directions. */
    public final List<Line> lines = new ArrayList<>();

    private static StandInData instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static synchronized StandInData get() {
        if (instance == null) instance = load();
        return instance;
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    /** True when the city a query names (name, short name, city code or adcode) is the data's city. */
    public boolean isCity(String city) {
        if (city == null || city.isEmpty()) return true;
        return city.equals(cityName) || city.equals(cityShortName) || city.equals(cityCode) || city.equals(adCode)
                || cityName.startsWith(city);
    }

    /** Metres between two points. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double r = 6378137.0;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude()), dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * r * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    public PoiItem toPoi(Place p) {
        PoiItem item = new PoiItem(p.id, p.point.copy(), p.name, p.address);
        fill(item, p.adName);
        return item;
    }

    public PoiItem toPoi(Station s) {
        PoiItem item = new PoiItem(s.id, s.point.copy(), s.name + "(公交站)", stationLines(s));
        fill(item, "");
        return item;
    }

    private void fill(PoiItem item, String adName) {
        item.setAdName(adName);
        item.setAdCode(adCode);
        item.setCityName(cityName);
        item.setCityCode(cityCode);
    }

    private String stationLines(Station s) {
        java.util.LinkedHashSet<String> names = new java.util.LinkedHashSet<>();
        for (Line l : lines) {
            if (l.stations.contains(s)) names.add(l.name.substring(0, l.name.indexOf('(')));
        }
        return android.text.TextUtils.join(";", names);
    }

    private static StandInData load() {
        try (InputStream in = open()) {
            if (in == null) throw new IllegalStateException("amap-data.json not found");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            StandInData d = new StandInData();
            JsonObject city = root.getAsJsonObject("city");
            d.province = city.get("province").getAsString();
            d.cityName = city.get("name").getAsString();
            d.cityShortName = city.get("shortName").getAsString();
            d.cityCode = city.get("citycode").getAsString();
            d.adCode = city.get("adcode").getAsString();
            for (JsonElement e : root.getAsJsonArray("places")) {
                JsonObject o = e.getAsJsonObject();
                Place p = new Place();
                p.id = o.get("id").getAsString();
                p.name = o.get("name").getAsString();
                p.address = o.get("address").getAsString();
                p.adName = o.get("adname").getAsString();
                p.point = new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
                d.places.add(p);
            }
            for (JsonElement e : root.getAsJsonArray("stations")) {
                JsonObject o = e.getAsJsonObject();
                Station s = new Station();
                s.id = o.get("id").getAsString();
                s.name = o.get("name").getAsString();
                s.point = new LatLonPoint(o.get("lat").getAsDouble(), o.get("lng").getAsDouble());
                d.stations.put(s.id, s);
            }
            for (JsonElement e : root.getAsJsonArray("lines")) {
                JsonObject o = e.getAsJsonObject();
                JsonArray ids = o.getAsJsonArray("stations");
                for (int dir = 0; dir < 2; dir++) {
                    Line l = new Line();
                    l.id = o.get("id").getAsString() + "0" + dir;
                    l.type = o.get("type").getAsString();
                    l.first = o.get("first").getAsString();
                    l.last = o.get("last").getAsString();
                    l.price = o.get("price").getAsFloat();
                    for (int i = 0; i < ids.size(); i++) {
                        l.stations.add(d.stations.get(ids.get(dir == 0 ? i : ids.size() - 1 - i).getAsString()));
                    }
                    l.from = l.stations.get(0).name;
                    l.to = l.stations.get(l.stations.size() - 1).name;
                    l.name = o.get("name").getAsString() + "(" + l.from + "--" + l.to + ")";
                    d.lines.add(l);
                }
            }
            return d;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static InputStream open() throws java.io.IOException {
        InputStream in = StandInData.class.getResourceAsStream("/amap-data.json");
        if (in != null) return in;
        String prop = System.getProperty("busride.amapData");
        String[] paths = {prop, "stubs/data/amap-data.json", "../stubs/data/amap-data.json"};
        for (String p : paths) {
            if (p != null && new File(p).isFile()) return new FileInputStream(p);
        }
        return null;
    }
}
