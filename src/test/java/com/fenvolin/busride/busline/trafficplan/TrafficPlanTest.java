/*
 * Covers the route planner in two ways. One test opens the planner with a destination in its
 * poiItem extra, waits for a plan naming 28路, taps the first plan and checks that the detail
 * screen draws a polyline and names the line. The other hosts the way tab fragment in a bare
 * FragmentActivity and types into its search field.
 */
package com.fenvolin.busride.busline.trafficplan;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.fenvolin.busride.busline.trafficplan.activity.BusLinePlanActivity;
import com.fenvolin.busride.busline.trafficplan.activity.LinePlanDetailActivity;
import com.fenvolin.busride.busline20.BuslineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** The plan tab opens the planner with a place; from my position it plans bus routes over the seeded lines. */
@RunWith(RobolectricTestRunner.class)
public class TrafficPlanTest extends BuslineTestSupport {
    @Test
    public void planFromMyPositionToAPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLinePlanActivity.class);
        // LatLonPoint takes latitude first (30.6462), then longitude (104.0477); no start is
        // given, so planning starts from the position in the system properties.
        intent.putExtra("poiItem", new PoiItem("", new LatLonPoint(30.6462, 104.0477), "武侯祠", "武侯祠大街231号"));
        Activity planner = open(intent);
        // Plans arrive from the backend on another thread, so the shown texts are polled until one
        // contains 28路.
        waitFor(() -> screenTexts(planner).stream().anyMatch(t -> t.contains("28路")));

        RecyclerView plans = planner.findViewById(R.id.rv_plan_list);
        // Child 0 is the first plan laid out; its click starts the detail screen, which nextFrom
        // picks up from the planner.
        plans.getChildAt(0).performClick();
        Activity detail = nextFrom(planner);
        assertTrue(detail instanceof LinePlanDetailActivity);
        MapView map = detail.findViewById(R.id.mapView);
        // The route polyline appears only after the detail's own request returns, hence the wait.
        waitFor(() -> !map.getMap().getPolylines().isEmpty());
        waitFor(() -> screenTexts(detail).stream().anyMatch(t -> t.contains("28路")));
    }

    /** The launcher's way tab (MainActivity loads it by name): typing a place lists matching places. */
    @Test
    public void planTabSearchesPlaces() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Loaded by name through reflection, as its doc comment says the launcher does, so no
        // compile-time reference to the fragment class is needed.
        Fragment tab = (Fragment) Class.forName("com.fenvolin.busride.busline.trafficplan.fragment.TrafficPlanFragment").newInstance();
        // commitNow attaches the fragment synchronously, so tab.getView() is non-null on the lines
        // below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "way").commitNow();
        pause(1000); // the saved history shows first
        ((EditText) tab.getView().findViewById(R.id.et_search)).setText("春熙");
        // contains on the text list needs a shown text equal to 春熙路 exactly, not one that merely
        // includes it.
        waitFor(() -> screenTexts(host).contains("春熙路"));
    }
}
