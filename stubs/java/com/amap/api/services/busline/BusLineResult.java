// Stand-in for AMap's com.amap.api.services.busline.BusLineResult (AMap search SDK, not served).
package com.amap.api.services.busline;

import java.util.List;

public class BusLineResult {
    private final BusLineQuery query;
    private final List<BusLineItem> busLines;

    BusLineResult(BusLineQuery query, List<BusLineItem> busLines) {
        this.query = query;
        this.busLines = busLines;
    }

    public BusLineQuery getQuery() {
        return query;
    }

    public List<BusLineItem> getBusLines() {
        return busLines;
    }

    public int getPageCount() {
        // Gives 1 whenever this page holds a line, else 0, unlike the SDK, which reports the
        // result's page count.
        return busLines.isEmpty() ? 0 : 1;
    }
}
