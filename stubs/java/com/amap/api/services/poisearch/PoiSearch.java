// Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (AMap search SDK, not served): finds
// the seeded places and bus stations (StandInData) whose name or address holds the keyword, in the
// query's city, within the search bound when one is set (nearest first), one page at a time.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int num) {
            pageNum = num;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Never throws, unlike the SDK's searchPOI, which declares AMapException, and the category
     * string is not used here, where the SDK filters by POI type.
     */
    public PoiResult searchPOI() {
        StandInData d = StandInData.get();
        List<PoiItem> all = new ArrayList<>();
        String kw = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase();
        if (d.isCity(query.getCity()) || bound != null) {
            for (StandInData.Place p : d.places) {
                if (matches(kw, p.name, p.address)) all.add(d.toPoi(p));
            }
            for (StandInData.Station s : d.stations.values()) {
                if (matches(kw, s.name, "")) all.add(d.toPoi(s));
            }
        }
        if (bound != null) {
            List<PoiItem> near = new ArrayList<>();
            for (PoiItem p : all) {
                int m = Math.round(StandInData.distance(bound.getCenter(), p.getLatLonPoint()));
                if (m <= bound.getRange()) {
                    p.setDistance(m);
                    near.add(p);
                }
            }
            Collections.sort(near, Comparator.comparingInt(PoiItem::getDistance));
            all = near;
        }
        int size = Math.max(1, query.getPageSize());
        int page = Math.max(1, query.getPageNum());
        int from = Math.min(all.size(), (page - 1) * size);
        ArrayList<PoiItem> pois = new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        return new PoiResult(query, pois, (all.size() + size - 1) / size);
    }

    private static boolean matches(String kw, String name, String address) {
        return kw.isEmpty() || name.toLowerCase().contains(kw) || address.toLowerCase().contains(kw)
                || kw.contains(name.toLowerCase());
    }

    public void searchPOIAsyn() {
        final OnPoiSearchListener l = listener;
        // The search runs on the main looper itself, where the SDK searches on another thread, and
        // rCode is always success here.
        StandInData.post(() -> {
            PoiResult r = searchPOI();
            if (l != null) l.onPoiSearched(r, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
