// Stand-in for AMap's com.amap.api.services.route.Doorway (AMap search SDK, not served) (a subway entrance or exit; the stand-in plans buses only).
package com.amap.api.services.route;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

import java.io.Serializable;

public class Doorway implements Parcelable, Serializable {
    private final String name;
    private final LatLonPoint latLonPoint;

    public Doorway(String name, LatLonPoint point) {
        this.name = name;
        this.latLonPoint = point;
    }

    public String getName() {
        return name;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Doorway> CREATOR = new Creator<Doorway>() {
        public Doorway createFromParcel(Parcel in) {
            return (Doorway) in.readSerializable();
        }

        public Doorway[] newArray(int size) {
            return new Doorway[size];
        }
    };
}
