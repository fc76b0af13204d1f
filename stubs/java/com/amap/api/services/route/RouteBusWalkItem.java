// Stand-in for AMap's com.amap.api.services.route.RouteBusWalkItem (AMap search SDK, not served).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RouteBusWalkItem implements Parcelable, Serializable {
    private LatLonPoint origin;
    private LatLonPoint destination;
    private float distance;
    private long duration;
    private List<WalkStep> steps;

    public RouteBusWalkItem() {
        steps = new ArrayList<>();
    }

    public RouteBusWalkItem(LatLonPoint origin, LatLonPoint destination, float distance, long duration, List<WalkStep> steps) {
        this.origin = origin;
        this.destination = destination;
        this.distance = distance;
        this.duration = duration;
        this.steps = steps;
    }

    public LatLonPoint getOrigin() {
        return origin;
    }

    public LatLonPoint getDestination() {
        return destination;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSteps(List<WalkStep> steps) {
        this.steps = steps;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<RouteBusWalkItem> CREATOR = new Creator<RouteBusWalkItem>() {
        public RouteBusWalkItem createFromParcel(Parcel in) {
            return (RouteBusWalkItem) in.readSerializable();
        }

        public RouteBusWalkItem[] newArray(int size) {
            return new RouteBusWalkItem[size];
        }
    };
}
