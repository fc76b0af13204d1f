/*
 * Opens the line map for 28路 from 武侯祠 to 建设路, with each end's name and coordinates as extras, and
 * waits until the map holds a polyline for the course. It then expects 7 screen markers, the first
 * titled 武侯祠.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.maps.MapView;
import com.fenvolin.busride.busline20.linemap.LineMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The line map finds the line on the map search and draws its course and stations. */
@RunWith(RobolectricTestRunner.class)
public class LineMapTest extends BuslineTestSupport {
    @Test
    public void drawsTheLine() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LineMapActivity.class);
        intent.putExtra(LineMapActivity.EXTRA_LINE_NAME, "28路");
        intent.putExtra(LineMapActivity.EXTRA_START_STATION, "武侯祠");
        intent.putExtra(LineMapActivity.EXTRA_START_LATITUDE, 30.6462);
        intent.putExtra(LineMapActivity.EXTRA_START_LONGITUDE, 104.0477);
        intent.putExtra(LineMapActivity.EXTRA_END_STATION, "建设路");
        intent.putExtra(LineMapActivity.EXTRA_END_LATITUDE, 30.6660);
        intent.putExtra(LineMapActivity.EXTRA_END_LONGITUDE, 104.1030);
        // The extras give only the ends; the course and stations come after the screen opens,
        // hence the wait before checking markers.
        Activity screen = open(intent);
        MapView map = screen.findViewById(R.id.mapView);
        waitFor(() -> !map.getMap().getPolylines().isEmpty());
        // 7 is the station count 28路 also shows in SearchLineDetailTest's station list.
        assertEquals(7, map.getMap().getMapScreenMarkers().size());
        assertEquals("武侯祠", map.getMap().getMapScreenMarkers().get(0).getTitle());
    }
}
