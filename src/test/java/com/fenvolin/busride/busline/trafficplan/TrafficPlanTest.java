package com.fenvolin.busride.busline.trafficplan;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fenvolin.busride.busline.trafficplan.activity.BusLinePlanActivity;
import com.fenvolin.busride.busline20.BuslineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/** B9: the plan tab opens the planner with a place; from my position it plans bus routes over the seeded lines. */
@RunWith(RobolectricTestRunner.class)
public class TrafficPlanTest extends BuslineTestSupport {
    @Test
    public void planFromMyPositionToAPlace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusLinePlanActivity.class);
        intent.putExtra("poiItem", new PoiItem("", new LatLonPoint(30.6462, 104.0477), "武侯祠", "武侯祠大街231号"));
        Activity planner = open(intent);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        pause(3000);
        try {
            Object frag = ((android.support.v4.app.FragmentActivity) planner).getSupportFragmentManager().findFragmentByTag("LinePlanResultFragment");
            java.lang.reflect.Field fr = frag.getClass().getDeclaredField("mBusRouteResult"); fr.setAccessible(true);
            java.lang.reflect.Field fd = frag.getClass().getDeclaredField("mDepartPosition"); fd.setAccessible(true);
            Object r = fr.get(frag);
            android.view.View fv = ((android.support.v4.app.Fragment) frag).getView();
            java.lang.reflect.Field frv = frag.getClass().getDeclaredField("mRvPlanList"); frv.setAccessible(true);
            android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) frv.get(frag);
            System.out.println("DBGS same=" + (rv == fv.findViewById(R.id.rv_plan_list)) + " idR=" + R.id.rv_plan_list + " idT=" + TrafficPlanResources.Ids.rv_plan_list + " rvid=" + rv.getId());
            System.out.println("DBGR fshown=" + fv.isShown() + " rv=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + " vis=" + rv.getVisibility() + " fvh=" + fv.getHeight());
            System.out.println("DBGF result=" + r + " paths=" + (r == null ? -1 : ((com.amap.api.services.route.BusRouteResult) r).getPaths().size()) + " depart=" + fd.get(frag) + " added=" + ((android.support.v4.app.Fragment) frag).isAdded());
        } catch (Exception e) { e.printStackTrace(System.out); }
        System.out.println("DBG " + screenTexts(planner) + " rv=" + ((android.support.v7.widget.RecyclerView) planner.findViewById(R.id.line_plan_recycler_view)).getAdapter().getItemCount() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> screenTexts(planner).stream().anyMatch(t -> t.contains("28路")));
    }
}
