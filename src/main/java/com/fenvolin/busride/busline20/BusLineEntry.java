/*
 * Micro-application entry that turns a launch Bundle into an Activity start. Both onCreate and
 * onRestart hand the bundle to doStartApp, which reads its "page" string, picks one target
 * Activity and copies the relevant bundle values into the Intent under the keys that Activity
 * reads. The other lifecycle callbacks do nothing. Any page value that matches no branch,
 * including a missing one, opens the nearby-station map.
 */
package com.fenvolin.busride.busline20;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.nearbystation.NearbyStationActivity;
import com.fenvolin.busride.busline20.searchhome230.SearchHome230Activity;
import com.fenvolin.busride.busline20.searchlist.SearchActivity;
import com.fenvolin.busride.busline20.stationdetail.StationDetailActivity;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.planline.ui.LinePlanActivity;
import com.fenvolin.busride.planline.ui.SearchPoiActivity;
import com.fenvolin.busride.util.AppRouter;

public class BusLineEntry extends ActivityApplication {

    @Override
    protected void onCreate(Bundle bundle) {
        doStartApp(bundle);
    }

    @Override
    protected void onStart() {

    }

    @Override
    protected void onRestart(Bundle bundle) {
        // A restart routes again with the new bundle, so relaunching with a different page opens
        // that page.
        doStartApp(bundle);
    }

    @Override
    protected void onStop() {

    }

    @Override
    protected void onDestroy(Bundle bundle) {

    }

    @Override
    public String getEntryClassName() {
        // Returns null; the Activity to start is chosen in doStartApp instead.
        return null;
    }


    private void doStartApp(Bundle bundle) {

        // The Intents are built on the launcher's Application context rather than an Activity, and
        // startExtActivity on the micro-application context launches them.
        Application applicationContext = LauncherApplicationAgent.getInstance().getApplicationContext();

        // TextUtils.equals treats a null page as unequal to every name below, so a bundle without
        // "page" falls through to the final else.
        String page = bundle.getString("page");

        if (TextUtils.equals(page, "station_detail")) {

            Intent intent = new Intent(applicationContext, StationDetailActivity.class);
            intent.putExtra("stationId", bundle.getString("station_id_key"));
            intent.putExtra("stationName", bundle.getString("station_name_key"));
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "station_map")) {
            // Missing coordinates default to 0 and are passed on to NearbyStationActivity as they
            // are.
            double lat = bundle.getDouble("latitude_key", 0);
            double lng = bundle.getDouble("longitude_key", 0);

            Intent intent = new Intent(applicationContext, NearbyStationActivity.class);
            intent.putExtra("latitude_key", lat);
            intent.putExtra("longitude_key", lng);
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "collected_list")) {
            // The line-collection analytics event is recorded before the page opens.
            AppRouter.recordAnalytics(AnalyticsPageType.P1_LINECOLLECTION);

            Intent intent = new Intent(applicationContext, SearchHome230Activity.class);
            intent.putExtra("index_key", 2);
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "select_pos_activity")) {
            Intent intent = new Intent(applicationContext, SearchPoiActivity.class);
            // The bundle key and the extra key differ: the value of select_pos_activity_type is
            // forwarded as need_add_location_at_home_type.
            intent.putExtra("need_add_location_at_home_type", bundle.getString("select_pos_activity_type"));
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "line_plan_activity")) {
            Intent intent = new Intent(applicationContext, LinePlanActivity.class);
            // Likewise, line_plan_activity_type is forwarded under line_plan_from_main_page_type.
            intent.putExtra("line_plan_from_main_page_type", bundle.getString("line_plan_activity_type"));
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "line_detail_activity")) {
            Intent intent = new Intent(applicationContext, LineDetailActivity.class);
            // These keys are forwarded unchanged; station coordinates default to 0 when absent.
            intent.putExtra("line_name", bundle.getString("line_name"));
            intent.putExtra("line_id", bundle.getString("line_id"));
            intent.putExtra("station_id", bundle.getString("station_id"));
            intent.putExtra("station_latitude", bundle.getDouble("station_latitude", 0));
            intent.putExtra("station_longitude", bundle.getDouble("station_longitude", 0));
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else if (TextUtils.equals(page, "search_home")) {
            // The search page is opened with no extras.
            Intent intent = new Intent(applicationContext, SearchActivity.class);
            this.getMicroApplicationContext().startExtActivity(this, intent);
        } else {
            // Identical to the station_map branch, so unknown pages still land on the
            // nearby-station map.
            double lat = bundle.getDouble("latitude_key", 0);
            double lng = bundle.getDouble("longitude_key", 0);

            Intent intent = new Intent(applicationContext, NearbyStationActivity.class);
            intent.putExtra("latitude_key", lat);
            intent.putExtra("longitude_key", lng);
            this.getMicroApplicationContext().startExtActivity(this, intent);
        }
    }
}
