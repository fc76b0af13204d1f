// Stand-in for AMap's com.amap.api.services.route.RideRouteResult (AMap search SDK, not served) (only bus routes are planned here).
package com.amap.api.services.route;

public class RideRouteResult {
}
