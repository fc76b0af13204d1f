/*
 * Checks the arrival reminder end to end. It pins the backend clock to 06:35 and sets the remind
 * threshold to 3 stops. It stores a collected 1路 at 天府广场 (S05) with its reminder on, then starts
 * the line service's remind task and waits for a notification. Once that has fired, the reminded
 * row is expected to drop out of the remind list.
 */
package com.fenvolin.busride.busline20;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

import backend.BuslineEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A collected line with its reminder on rings and notifies when its bus is within the threshold. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalReminderTest extends BuslineTestSupport {
    @After
    public void stop() {
        BuslineEndpoints.clockMillis = null;
    }

    @Test
    public void busTwoStopsAwayNotifies() {
        Context app = RuntimeEnvironment.getApplication();
        // Only hour, minute and second are set, so the day stays today; milliseconds keep their
        // current value, which shifts the time by under a second.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 6);
        c.set(Calendar.MINUTE, 35); // 1路's first bus left at 06:30 and stands at its 3rd stop
        c.set(Calendar.SECOND, 0);
        BuslineEndpoints.clockMillis = c.getTimeInMillis();
        // A threshold of 3 stops; the bus is 2 stops short of S05, within 3, so a reminder is due.
        PrefUtils.setIntergerSF(app, CommonConstant.USERCENTER_REMIND, 3);
        CollectedLine line = new CollectedLine();
        line.lineId = "0010";
        line.lineName = "1路";
        line.collectionStationId = "S05";
        line.collectionStation = "天府广场";
        // remind = 1 turns the reminder on; appKey chengdu matches the city pickCity stores.
        line.remind = 1;
        line.appKey = "chengdu";
        CollectedLineDatabase.getDatabase(app).collectedLineDao().insert(Collections.singletonList(line));

        BusLineService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BusLineService.class.getName());
        // Called after the preference write and before startRemindTask, the order the test relies
        // on for the threshold of 3 to be in use.
        service.updateRemindAhead();
        service.startRemindTask();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        } finally {
            // Stopped in finally so the remind task does not keep running into later tests, even
            // when the wait times out.
            service.stopRemind();
        }
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // At 06:35 the first bus stands at its 3rd stop, two stations short of 天府广场, which gives
        // the 2 in the text.
        assertEquals("1路离天府广场还有2站", shadowOf(n).getContentText().toString());
        // After notifying, the row is expected to leave the remind query for this line, station
        // and city, so that query empties.
        waitFor(() -> CollectedLineDatabase.getDatabase(app).collectedLineDao().getRemindLineList("0010", "S05", "chengdu").isEmpty());
    }
}
