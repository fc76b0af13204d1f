// Stand-in for AMap's com.amap.api.services.route.BusPath (AMap search SDK, not served): one plan (its steps, time in seconds, metres, fare).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BusPath implements Parcelable {
    private final List<BusStep> steps;
    private final long duration;
    private final float cost;
    private final float walkDistance;
    private final float busDistance;
    private final boolean nightBus;

    public BusPath(List<BusStep> steps, long duration, float cost, float walkDistance, float busDistance, boolean nightBus) {
        this.steps = steps;
        this.duration = duration;
        this.cost = cost;
        this.walkDistance = walkDistance;
        this.busDistance = busDistance;
        this.nightBus = nightBus;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public long getDuration() {
        return duration;
    }

    public float getCost() {
        return cost;
    }

    public float getDistance() {
        return walkDistance + busDistance;
    }

    public float getWalkDistance() {
        return walkDistance;
    }

    public float getBusDistance() {
        return busDistance;
    }

    public boolean isNightBus() {
        return nightBus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(new java.util.ArrayList<>(steps));
        dest.writeLong(duration);
        dest.writeFloat(cost);
        dest.writeFloat(walkDistance);
        dest.writeFloat(busDistance);
        dest.writeByte((byte) (nightBus ? 1 : 0));
    }

    public static final Creator<BusPath> CREATOR = new Creator<BusPath>() {
        @SuppressWarnings("unchecked")
        public BusPath createFromParcel(Parcel in) {
            List<BusStep> steps = (List<BusStep>) in.readSerializable();
            return new BusPath(steps, in.readLong(), in.readFloat(), in.readFloat(), in.readFloat(), in.readByte() == 1);
        }

        public BusPath[] newArray(int size) {
            return new BusPath[size];
        }
    };
}
