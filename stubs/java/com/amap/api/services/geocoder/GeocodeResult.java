// Stand-in for AMap's com.amap.api.services.geocoder.GeocodeResult (AMap search SDK, not served; no caller searches forward).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
