/*
 * Checks DAO trimming and helper rules on in-memory Room databases and plain static methods, with
 * no backend. It covers the history DAO's ten-row limit and per-city scope, the collected DAO's
 * trimming by update time, MapUtils distances in whole metres, and ChineseNumberUtils wording.
 * Each database allows main-thread queries, so DAO calls run straight on the test thread, and each
 * is closed at the end.
 */
package com.fenvolin.busride.busline20;

import android.arch.persistence.room.Room;

import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.HistoryLineDatabase;
import com.fenvolin.busride.busline20.model.database.dao.CollectedLineDao;
import com.fenvolin.busride.busline20.model.database.dao.HistoryLineDao;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.util.MapUtils;
import com.fenvolin.busride.planline.utils.ChineseNumberUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Rules: the history DAO keeps the 10 newest lines per city, the distance formula, Chinese numbers. */
@RunWith(RobolectricTestRunner.class)
public class BuslineRulesTest {
    @Test
    public void historyKeepsTenNewestPerCity() {
        // In-memory, so each test starts empty and nothing touches the app's on-disk database.
        HistoryLineDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), HistoryLineDatabase.class)
                .allowMainThreadQueries().build();
        HistoryLineDao dao = db.historyLineDao();
        for (int i = 1; i <= 12; i++) {
            HistoryLine l = new HistoryLine();
            l.lineId = "L" + i;
            l.lineName = i + "路";
            // viewTime rises with i, so 12路 is the newest and lists come back newest first.
            l.viewTime = i;
            l.appKey = "chengdu";
            dao.insert(l);
            // Trimming after each insert keeps at most 10 rows: the 11th and 12th inserts push out
            // 1路 and 2路, the smallest viewTimes, leaving 12路 down to 3路.
            dao.deleteAboveLimit("chengdu");
        }
        HistoryLine other = new HistoryLine();
        other.lineId = "X";
        other.viewTime = 99;
        other.appKey = "other";
        // Stored under another appKey, so it shows that neither the chengdu limit nor deleteAll
        // reaches other cities.
        dao.insert(other);
        List<HistoryLine> lines = dao.getHistoryLines("chengdu").blockingGet();
        assertEquals(10, lines.size());
        assertEquals("12路", lines.get(0).lineName);
        assertEquals("3路", lines.get(9).lineName);
        dao.deleteAll("chengdu");
        assertEquals(0, dao.getHistoryLines("chengdu").blockingGet().size());
        assertEquals(1, dao.getHistoryLines("other").blockingGet().size());
        db.close();
    }

    /** 1路 collected first at 火车北站, then ten other lines, then 1路 again at 天府广场: only the two oldest rows go. */
    @Test
    public void collectedKeepsTenNewestRows() {
        CollectedLineDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CollectedLineDatabase.class)
                .allowMainThreadQueries().build();
        CollectedLineDao dao = db.collectedLineDao();
        List<CollectedLine> rows = new ArrayList<>();
        // Twelve rows: 0010 at S01 oldest, L1 to L10 in between, 0010 at S05 newest; trimming to
        // 10 drops 0010 at S01 and L1, so 0010/S05 comes first and L2 last.
        rows.add(collected("0010", "S01", "2026-12-17 06:00:00"));
        for (int i = 1; i <= 10; i++) {
            // 10 + i gives minutes 11 to 20, all two digits, so the strings sort in the same order
            // as the times.
            rows.add(collected("L" + i, "S05", "2026-12-17 07:" + (10 + i) + ":00"));
        }
        rows.add(collected("0010", "S05", "2026-12-17 08:00:00"));
        dao.insert(rows);
        dao.deleteAboveLimit("chengdu");
        List<CollectedLine> kept = dao.getCollectedLineList("chengdu");
        assertEquals(10, kept.size());
        assertEquals("S05", kept.get(0).collectionStationId);
        assertEquals("0010", kept.get(0).lineId);
        assertEquals("L2", kept.get(9).lineId);
        db.close();
    }

    private static CollectedLine collected(String lineId, String stationId, String updateTime) {
        CollectedLine l = new CollectedLine();
        l.lineId = lineId;
        l.collectionStationId = stationId;
        l.updateTime = updateTime;
        l.appKey = "chengdu";
        return l;
    }

    @Test
    public void distanceIsGreatCircleMetresLongitudeFirst() {
        // Arguments run longitude, latitude, longitude, latitude; 1111 is 0.01° of latitude on a
        // sphere of radius about 6371 km, truncated: 6371000 × 0.01 × π/180 ≈ 1111.9.
        assertEquals(1111, MapUtils.distanceInt(104.0, 30.0, 104.0, 30.01));
        assertEquals(0, MapUtils.distanceInt(104.0657, 30.6574, 104.0657, 30.6574));
        // distanceInt is expected to equal distanceLong cast to int, here for two points about 1.5
        // km apart.
        assertEquals(MapUtils.distanceInt(104.0657, 30.6574, 104.0810, 30.6570),
                (int) MapUtils.distanceLong(104.0657, 30.6574, 104.0810, 30.6570));
    }

    @Test
    public void chineseNumbers() {
        // Zeros inside a number read as a single 零 (1005, 10005), and 一 appears before 十 only
        // above 99: 12 is 十二 but 110 is 一百一十.
        assertEquals("一", ChineseNumberUtils.toChineseNumber(1));
        assertEquals("十二", ChineseNumberUtils.toChineseNumber(12));
        assertEquals("一百一十", ChineseNumberUtils.toChineseNumber(110));
        assertEquals("一千零五", ChineseNumberUtils.toChineseNumber(1005));
        assertEquals("一万零五", ChineseNumberUtils.toChineseNumber(10005));
        assertEquals("零", ChineseNumberUtils.toChineseNumber(0));
    }
}
