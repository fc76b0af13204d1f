/*
 * Exercises the plan-line module end to end, and also on hand-built route results.
 * setHomeThenPlanHome marks the user logged in through PrefUtils and opens the POI search in home
 * mode. It picks the first result, asks BusPlanService whether home and company are set, opens the
 * home plan and follows a transfer plan onto the map screen. The other tests build BusRouteResult
 * objects from taxi and railway steps. They pass them either straight to
 * LinePlanActivity.parserContent or through StaticHolder, set before TransPlanNewActivity is
 * built. Railway items get their fields through a reflection helper.
 */
package com.fenvolin.busride.planline;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusPlanService;
import com.fenvolin.busride.busline20.BuslineTestSupport;
import com.fenvolin.busride.planline.ui.LinePlanActivity;
import com.fenvolin.busride.planline.ui.SearchPoiActivity;
import com.fenvolin.busride.planline.ui.TransPlanNewActivity;
import com.amap.api.maps.MapView;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.RailwayStationItem;
import com.amap.api.services.route.RouteRailwayItem;
import com.amap.api.services.route.TaxiItem;

import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Set home from the POI search, the launcher's shortcut sees it, and a plan home is shown. */
@RunWith(RobolectricTestRunner.class)
public class PlanLineTest extends BuslineTestSupport {
    @Test
    public void setHomeThenPlanHome() {
        PrefUtils.setBooleanSF(RuntimeEnvironment.getApplication(), CommonConstant.USERCENTER_LOGIN_FLAG, true);
        Bundle b = new Bundle();
        b.putString("page", "select_pos_activity");
        b.putString("select_pos_activity_type", "select_pos_activity_for_home");
        // The page extras select the POI search in its home-selection mode.
        Activity search = startApp(b);
        assertTrue(search instanceof SearchPoiActivity);
        ((EditText) search.findViewById(R.id.edit_text_search)).setText("春熙路");
        ListView list = search.findViewById(R.id.search_poi_list_view);
        // The list carries header views, so results exist only once the count exceeds the header
        // count, and the first result sits at position getHeaderViewsCount().
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        // Picking a result finishes the search page, which is the signal that the home choice has
        // been handled.
        waitFor(search::isFinishing);

        BusPlanService plans = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BusPlanService.class.getName());
        List<Map<String, Boolean>> got = new ArrayList<>();
        // Results are collected in a list and waited for, because the callback may come later
        // through the looper; onFail records nothing, so a failure leaves the list empty.
        plans.getHomeAndCompanyLocation(new BusPlanService.CallBack() {
            @Override
            public void onSuccess(Map<String, Boolean> info) {
                got.add(info);
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
            }
        });
        waitFor(() -> !got.isEmpty());
        // Only home was chosen, so home_location is TRUE and company_location FALSE.
        assertEquals(Boolean.TRUE, got.get(0).get("home_location"));
        assertEquals(Boolean.FALSE, got.get(0).get("company_location"));

        Bundle home = new Bundle();
        home.putString("page", "line_plan_activity");
        home.putString("line_plan_activity_type", "line_plan_activity_for_home");
        Activity plan = startApp(home);
        assertTrue(plan instanceof LinePlanActivity);
        // The home plan is ready once some screen text contains the line name 2路.
        waitFor(() -> screenTexts(plan).stream().anyMatch(t -> t.contains("2路")));

        // Tapping rl_transers opens TransPlanNewActivity; the test then waits for a polyline on
        // its map and for the text 一 on screen.
        plan.findViewById(R.id.rl_transers).performClick();
        Activity scheme = nextFrom(plan);
        assertTrue(scheme instanceof TransPlanNewActivity);
        MapView map = scheme.findViewById(R.id.map);
        waitFor(() -> !map.getMap().getPolylines().isEmpty());
        waitFor(() -> screenTexts(scheme).contains("一"));
    }

    @Test
    public void aPlanStartingWithANamedTaxiLegShowsTheWholeTaxiLabel() {
        // setup() runs the full create-start-resume cycle, and the pause lets the page settle
        // before a result is pushed into it.
        LinePlanActivity plan = Robolectric.buildActivity(LinePlanActivity.class).setup().get();
        pause(300);
        TaxiItem taxi = new TaxiItem();
        taxi.setSname("天府广场");
        BusStep step = new BusStep();
        step.setTaxi(taxi);
        // A single-step path whose only leg is a taxi with a start name and no bus or railway.
        BusPath path = new BusPath(Collections.singletonList(step), 600, 20f, 0f, 3000f, false);
        plan.parserContent(new BusRouteResult(null, null, Collections.singletonList(path), null));
        pause(100);
        // The taxi leg must be labelled 出租车 in full; the screen texts serve as the failure
        // message.
        assertTrue(screenTexts(plan).toString(), screenTexts(plan).contains("出租车"));
    }

    @Test
    public void aStepWithATaxiAndATrainWhoseStationNamesDifferShowsBoth() throws Exception {
        TaxiItem taxi = new TaxiItem();
        taxi.setSname("天府广场");
        // with() returns the item it was given, so the nested calls give the train trip G8501,
        // time 3600 and a departure station, and the next line adds its arrival station.
        RouteRailwayItem train = with(with(with(new RouteRailwayItem(), "trip", "G8501"), "time", "3600"),
                "departurestop", with(new RailwayStationItem(), "name", "成都东"));
        with(train, "arrivalstop", with(new RailwayStationItem(), "name", "重庆北"));
        BusStep step = new BusStep();
        step.setTaxi(taxi);
        step.setRailway(train);
        BusPath path = new BusPath(Collections.singletonList(step), 7200, 150f, 0f, 300000f, false);
        // StaticHolder carries the route result into TransPlanNewActivity, which is built with no
        // intent extras.
        StaticHolder.setValue(new BusRouteResult(new LatLonPoint(30.66, 104.07), new LatLonPoint(29.61, 106.55),
                Collections.singletonList(path), null));
        Activity scheme = Robolectric.buildActivity(TransPlanNewActivity.class).setup().get();
        pause(300);
        // Both the train and the taxi's start must show, with G8501 before 天府广场, so the taxi leg
        // is placed after the train.
        String shown = screenTexts(scheme).toString();
        // the taxi has its own start, so it follows the train, as a taxi with a start does elsewhere
        assertTrue(shown, shown.contains("G8501") && shown.indexOf("G8501") < shown.indexOf("天府广场"));
    }

    @Test
    public void aPlanTabRecreatedByTheSystemStillShowsItsPlan() {
        TaxiItem taxi = new TaxiItem();
        taxi.setSname("天府广场");
        BusStep step = new BusStep();
        step.setTaxi(taxi);
        BusPath path = new BusPath(Collections.singletonList(step), 600, 20f, 0f, 3000f, false);
        StaticHolder.setValue(new BusRouteResult(new LatLonPoint(30.66, 104.07), new LatLonPoint(30.65, 104.08),
                Collections.singletonList(path), null));
        // The controller is kept so that recreate() can destroy and rebuild the activity with its
        // saved state, as the system does.
        ActivityController<TransPlanNewActivity> scheme = Robolectric.buildActivity(TransPlanNewActivity.class).setup();
        pause(300);
        scheme.recreate();
        pause(300);
        String shown = screenTexts(scheme.get()).toString();
        // The rebuilt page must still show 天府广场.
        assertTrue(shown, shown.contains("天府广场"));
        scheme.get().findViewById(R.id.btn_right).performClick(); // the map opens under the plan's title
        pause(100);
    }

    /** The AMap stand-in's railway items have no setters. */
    private static <T> T with(T item, String field, Object value) throws Exception {
        // getDeclaredField searches only the item's own class, so the field must be declared there
        // and not inherited; setAccessible allows private fields to be written.
        java.lang.reflect.Field f = item.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(item, value);
        return item;
    }
}
