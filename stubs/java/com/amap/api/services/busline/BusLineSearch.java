// Stand-in for AMap's com.amap.api.services.busline.BusLineSearch (AMap search SDK, not served):
// finds the seeded lines (both directions) by name ("1" or "1路" finds "1路(..)") or by id.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.StandInData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {
    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int rCode);
    }

    private BusLineQuery query;
    private OnBusLineSearchListener listener;

    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setQuery(BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers from the seeded data and never throws, unlike the SDK's searchBusLine, which
     * declares AMapException.
     */
    public BusLineResult searchBusLine() {
        StandInData d = StandInData.get();
        List<BusLineItem> found = new ArrayList<>();
        String q = query.getQueryString() == null ? "" : query.getQueryString().trim();
        if (!q.isEmpty() && d.isCity(query.getCity())) {
            for (StandInData.Line l : d.lines) {
                boolean hit = query.getCategory() == BusLineQuery.SearchType.BY_LINE_ID ? l.id.equals(q)
                        : l.name.startsWith(q.endsWith("路") ? q + "(" : q + "路(") || (q.contains("(") && l.name.startsWith(q));
                if (hit) found.add(BusLineItem.of(l, d.cityCode));
            }
        }
        int size = Math.max(1, query.getPageSize()), from = Math.min(found.size(), (Math.max(1, query.getPageNumber()) - 1) * size);
        return new BusLineResult(query, new ArrayList<>(found.subList(from, Math.min(found.size(), from + size))));
    }

    public void searchBusLineAsyn() {
        final OnBusLineSearchListener l = listener;
        // The search itself runs on the main looper, where the SDK works on another thread, and
        // rCode is always success here.
        StandInData.post(() -> {
            BusLineResult r = searchBusLine();
            if (l != null) l.onBusLineSearched(r, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
