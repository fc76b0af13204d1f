// Stand-in for AMap's com.amap.api.services.busline.BusLineQuery (AMap search SDK, not served).
package com.amap.api.services.busline;

public class BusLineQuery {
    public enum SearchType {BY_LINE_ID, BY_LINE_NAME}

    private final String queryString;
    private final SearchType category;
    private final String city;
    private int pageSize = 10;
    private int pageNumber = 1;

    public BusLineQuery(String query, SearchType category, String city) {
        this.queryString = query;
        this.category = category;
        this.city = city;
    }

    public String getQueryString() {
        return queryString;
    }

    public SearchType getCategory() {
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

    public void setPageNumber(int number) {
        pageNumber = number;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
