/*
 * Starts the bus line app on page station_map at the default position near 天府广场. It checks that
 * the nearby list names 天府广场 first and shows 1路. It then checks that the map mode button opens a
 * map screen that gets markers.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.amap.api.maps.MapView;
import com.fenvolin.busride.busline20.nearbystation.NearbyStationActivity;
import com.fenvolin.busride.busline20.nearbystation.NearbyStationMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher opens page station_map; the nearby list shows the nearest station first, and its map the stations. */
@RunWith(RobolectricTestRunner.class)
public class NearbyStationsTest extends BuslineTestSupport {
    @Test
    public void stationMapPageListsNearbyStations() {
        Bundle b = new Bundle();
        b.putString("page", "station_map");
        // latitude_key and longitude_key carry the same position the base class defaults to.
        b.putDouble("latitude_key", 30.6574);
        b.putDouble("longitude_key", 104.0657);
        Activity screen = startApp(b);
        assertTrue(screen instanceof NearbyStationActivity);
        LinearLayout list = screen.findViewById(R.id.llNearbyStations);
        // Rows are added once the nearby request returns, so the child count is polled.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("天府广场", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        assertTrue(screenTexts(screen).contains("1路"));

        screen.findViewById(R.id.mapModelTv).performClick();
        Activity map = nextFrom(screen);
        assertTrue(map instanceof NearbyStationMapActivity);
        MapView mapView = map.findViewById(R.id.map_view);
        // Markers come from the map screen's own load, hence a wait rather than an immediate
        // check.
        waitFor(() -> !mapView.getMap().getMapScreenMarkers().isEmpty());
    }
}
