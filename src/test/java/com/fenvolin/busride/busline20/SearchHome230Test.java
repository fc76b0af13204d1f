/*
 * Seeds one collected line (1路 at 天府广场) and one history line (2路) under the current city's appKey,
 * then opens the bus home on page collected_list. It checks that the collected tab shows 1路 and
 * not 2路, and that tapping the history tab swaps them. The second child of the collected tab is
 * expected to be shown at first and INVISIBLE after the switch.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.HistoryLineDatabase;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.searchhome230.SearchHome230Activity;
import com.fenvolin.busride.util.CityPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The bus home opens on the collected tab; a viewed line shows in the history tab (both from Room). */
@RunWith(RobolectricTestRunner.class)
public class SearchHome230Test extends BuslineTestSupport {
    @Test
    public void tabsShowCollectedAndHistoryLines() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reading the appKey instead of writing chengdu keeps the seeded rows under whatever city
        // pickCity stored.
        String appKey = CityPrefs.getCityAppKey(app);
        CollectedLine c = new CollectedLine();
        c.lineId = "0010";
        c.lineName = "1路";
        c.startBusStation = "火车北站";
        c.endBusStation = "火车南站";
        c.collectionStation = "天府广场";
        c.collectionStationId = "S05";
        c.latitudeInfo = "30.6574";
        c.longitudeInfo = "104.0657";
        c.updateTime = "2026-12-17 06:00:00";
        c.appKey = appKey;
        HistoryLine h = new HistoryLine();
        h.lineId = "0020";
        h.lineName = "2路";
        // The current time makes this the newest history entry.
        h.viewTime = System.currentTimeMillis();
        h.appKey = appKey;
        // Both inserts run on a separate thread and join waits for them, so the rows exist before
        // the screen's first query.
        Thread t = new Thread(() -> {
            CollectedLineDatabase.getDatabase(app).collectedLineDao().insert(Collections.singletonList(c));
            HistoryLineDatabase.getDatabase(app).historyLineDao().insert(h);
        });
        t.start();
        t.join();

        Bundle b = new Bundle();
        b.putString("page", "collected_list");
        Activity home = startApp(b);
        assertTrue(home instanceof SearchHome230Activity);
        // Tab titles are present at once, so no wait is needed before this check.
        assertTrue(screenTexts(home).containsAll(java.util.Arrays.asList("附近站点", "历史线路", "收藏线路")));
        ViewGroup collected = home.findViewById(R.id.rl_collected_line);
        assertTrue(collected.getChildAt(1).isShown());
        waitFor(() -> screenTexts(home).contains("1路"));
        // Checked after 1路 appears, so the collected list has loaded and still lacks the history
        // line.
        assertFalse(screenTexts(home).contains("2路"));

        home.findViewById(R.id.rl_history_line).performClick();
        waitFor(() -> screenTexts(home).contains("2路"));
        // The history tab replaces the collected list rather than adding to it.
        assertFalse(screenTexts(home).contains("1路"));
        assertEquals(android.view.View.INVISIBLE, collected.getChildAt(1).getVisibility());
    }
}
