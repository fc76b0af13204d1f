// Stand-in for AMap's com.amap.api.services.route.BusRouteResult (AMap search SDK, not served).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class BusRouteResult implements Parcelable {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<BusPath> paths;
    private RouteSearch.BusRouteQuery busQuery;

    public BusRouteResult(LatLonPoint startPos, LatLonPoint targetPos, List<BusPath> paths, RouteSearch.BusRouteQuery query) {
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
        this.busQuery = query;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(startPos, flags);
        dest.writeParcelable(targetPos, flags);
        dest.writeTypedList(paths);
    }

    public static final Creator<BusRouteResult> CREATOR = new Creator<BusRouteResult>() {
        public BusRouteResult createFromParcel(Parcel in) {
            LatLonPoint start = in.readParcelable(LatLonPoint.class.getClassLoader());
            LatLonPoint target = in.readParcelable(LatLonPoint.class.getClassLoader());
            return new BusRouteResult(start, target, in.createTypedArrayList(BusPath.CREATOR), null);
        }

        public BusRouteResult[] newArray(int size) {
            return new BusRouteResult[size];
        }
    };
}
