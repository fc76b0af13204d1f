/*
 * Runs the bus-line module from the home block's nearest-station query to the station page:
 * BusLineService, found through the launcher's micro-application context, returns stations to a
 * callback, and the first one's id and name go into a bundle that starts the station detail
 * screen. The test then waits for that screen's texts. A second test writes a detail response,
 * holding one line with one bus time, through an ObjectOutputStream, so any object in that graph
 * that is not serializable makes it throw.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.NearStationData;
import com.fenvolin.busride.busline20.model.response.StationDetailResponse;
import com.fenvolin.busride.busline20.model.response.StationLineInfo;
import com.fenvolin.busride.busline20.stationdetail.StationDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home block's nearest stations (BusLineService), then that station's detail page. */
@RunWith(RobolectricTestRunner.class)
public class StationDetailTest extends BuslineTestSupport {
    @Test
    public void nearestStationThenStationDetail() {
        BusLineService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BusLineService.class.getName());
        // The callback is the only way results reach the test thread. onFail records nothing, so
        // only a successful answer can end the wait below.
        List<List<NearStationData>> got = new ArrayList<>();
        service.getNearestStation(RuntimeEnvironment.getApplication(), "104.0657", "30.6574", "104.0657", "30.6574",
                new BusLineService.CallBack() {
                    @Override
                    public void onSuccess(List<NearStationData> list) {
                        got.add(list);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                    }
                });
        waitFor(() -> !got.isEmpty());
        // Only the first list delivered and its first station are used, so the name check holds
        // only if that station comes first in the answer.
        NearStationData nearest = got.get(0).get(0);
        assertEquals("天府广场", nearest.getStationName());

        // The page key picks the station detail screen. The id and name keys carry the station the
        // service returned, so the screen opened is for that same station.
        Bundle b = new Bundle();
        b.putString("page", "station_detail");
        b.putString("station_id_key", nearest.getStationId());
        b.putString("station_name_key", nearest.getStationName());
        Activity screen = startApp(b);
        // The class check shows that the page key in the bundle chose the station detail screen.
        assertTrue(screen instanceof StationDetailActivity);
        // Waits for a line's heading text before the station name is checked on the same screen.
        waitFor(() -> screenTexts(screen).contains("开往 环球中心"));
        assertTrue(screenTexts(screen).contains("天府广场"));
    }

    /** A station's detail with a line and its coming bus can be Java-serialized, as into a bundle. */
    @Test
    public void stationDetailWithLinesSerializes() throws Exception {
        StationLineInfo line = new StationLineInfo();
        line.setPositiveBusList(Collections.singletonList(new StationLineInfo.BusTime()));
        StationDetailResponse detail = new StationDetailResponse();
        detail.setLines(Collections.singletonList(line));
        // Serialization is checked only by not throwing; the bytes written are discarded.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(detail);
    }
}
