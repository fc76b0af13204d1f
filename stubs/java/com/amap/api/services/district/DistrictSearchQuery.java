// Part of the AMap search stand-in (AMap search SDK, not served): district search — the query (a keyword: name, city code or adcode).
package com.amap.api.services.district;

public class DistrictSearchQuery {
    private String keywords;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
