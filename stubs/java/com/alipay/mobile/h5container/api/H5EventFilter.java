// Stand-in for the H5 container's H5EventFilter (the bridge actions a plugin takes).
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5EventFilter {
    private final List<String> mEvents = new ArrayList<>();

    public void setEventsList(List<String> events) {
        mEvents.clear();
        if (events != null) {
            mEvents.addAll(events);
        }
    }

    public List<String> getEventsList() {
        return mEvents;
    }
}
