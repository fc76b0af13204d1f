// Part of the AMap search stand-in (AMap search SDK, not served): district search — the districts found.
package com.amap.api.services.district;

import java.util.ArrayList;
import java.util.List;

public class DistrictResult {
    private final List<DistrictItem> district = new ArrayList<>();

    public List<DistrictItem> getDistrict() {
        return district;
    }
}
