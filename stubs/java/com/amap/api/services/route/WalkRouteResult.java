// Stand-in for AMap's com.amap.api.services.route.WalkRouteResult (AMap search SDK, not served) (only bus routes are planned here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
