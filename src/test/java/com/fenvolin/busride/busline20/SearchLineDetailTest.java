/*
 * Covers search and line detail in the app started as the launcher starts it. Typing on the search
 * page lists lines from the backend, a row opens LineDetailActivity, and collecting there writes
 * to the collected-line database. The first test then reads the collected and history lines back
 * through BusLineService callbacks and the collected tab. The second restarts the search page and
 * compares its shown texts. The third taps two rows in turn and checks that each detail names its
 * row.
 */
package com.fenvolin.busride.busline20;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.busride.busline20.linedetail.LineDetailActivity;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.searchlist.SearchActivity;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.utils.PrefUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.busline.api.BusLineService;
import com.fenvolin.busride.busline.api.CollectedLineData;
import com.fenvolin.busride.busline.api.HistoryLinesData;
import com.fenvolin.busride.busline.api.ReturnFavoriteLinesRealTimeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search a seeded line, open its detail with stations and a live bus, collect it. */
@RunWith(RobolectricTestRunner.class)
public class SearchLineDetailTest extends BuslineTestSupport {
    @Test
    public void searchOpenDetailAndCollect() {
        Bundle b = new Bundle();
        b.putString("page", "search_home");
        Activity search = startApp(b);
        assertTrue(search instanceof SearchActivity);
        pause(700); // the first (empty) text passes the 500 ms debounce and is skipped, as when a user opens the page
        ((EditText) search.findViewById(R.id.et_search)).setText("28");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        // Waiting for the row form, name then ->开往, rather than any text with 28, means the result
        // rows themselves have arrived.
        waitFor(() -> screenTexts(search).stream().anyMatch(t -> t.startsWith("28路 ->开往")));
        TextView first = null;
        // Only laid-out children are scanned, and the loop stops at the first row starting with
        // 28路.
        for (int i = 0; i < list.getChildCount() && first == null; i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.getText().toString().startsWith("28路")) first = t;
        }
        ((android.view.View) first.getParent()).findViewById(R.id.rl_container).performClick();

        Activity detail = nextFrom(search);
        assertTrue(detail instanceof LineDetailActivity);
        TextView name = detail.findViewById(R.id.tv_line_name);
        // The detail fills its name from its own request, so the name is polled.
        waitFor(() -> "28路".equals(name.getText().toString()));
        RecyclerView stations = detail.findViewById(R.id.rv_list);
        // The adapter may still be null before the stations arrive; 7 is the station count of 28路.
        waitFor(() -> stations.getAdapter() != null && stations.getAdapter().getItemCount() == 7);
        assertEquals("武侯祠", ((TextView) detail.findViewById(R.id.tv_depart_name)).getText().toString());

        // The login flag is set in preferences before the tap, as the collect path is expected to
        // need a logged-in user.
        PrefUtils.setBooleanSF(detail, CommonConstant.USERCENTER_LOGIN_FLAG, true);
        detail.findViewById(R.id.tv_collect).performClick();
        // Selected shows the line as collected on screen; the next wait checks it was stored under
        // the current city too.
        waitFor(() -> detail.findViewById(R.id.tv_collect).isSelected());
        waitFor(() -> !CollectedLineDatabase.getDatabase(detail).collectedLineDao().getCollectedLineList(com.fenvolin.busride.util.CityPrefs.getCityAppKey(detail)).isEmpty());

        BusLineService service = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BusLineService.class.getName());
        List<List<CollectedLineData>> feed = new ArrayList<>();
        // Each answer is collected; only the lines are checked and the real-time list is ignored.
        service.getCollectedLines(detail, new BusLineService.CollectedLinesCallBack() {
            @Override
            public void onSuccess(List<CollectedLineData> lines, List<ReturnFavoriteLinesRealTimeData> realTime) {
                feed.add(lines);
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
        waitFor(() -> !feed.isEmpty());
        // 28路 is expected first, as the line just collected.
        assertEquals("28路", feed.get(0).get(0).lineName);

        List<List<HistoryLinesData>> history = new ArrayList<>();
        service.getHistoryLine(detail, new BusLineService.HistoryLinesCallBack() {
            @Override
            public void onSuccess(List<HistoryLinesData> lines) {
                history.add(lines);
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
        waitFor(() -> !history.isEmpty());
        // Opening the detail is expected to have recorded 28路 as the newest history line.
        assertEquals("28路", history.get(0).get(0).lineName);

        Bundle tab = new Bundle();
        tab.putString("page", "collected_list");
        // Starts the app again on the collected tab, which must list the line stored above.
        Activity home = startApp(tab);
        waitFor(() -> screenTexts(home).contains("28路"));
    }

    /** Back from a line's detail, the search list still shows the results for the text entered. */
    @Test
    public void resultsStayAfterBackFromDetail() {
        Bundle b = new Bundle();
        b.putString("page", "search_home");
        // Started by hand so the test keeps the ActivityController, which it needs to replay the
        // lifecycle below.
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "30000001", b);
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Activity search = controller.get();
        pause(700);
        ((EditText) search.findViewById(R.id.et_search)).setText("28");
        waitFor(() -> screenTexts(search).stream().anyMatch(t -> t.startsWith("28路 ->开往")));
        // Snapshot of every shown text once results are in, compared whole after the return.
        List<String> results = screenTexts(search);
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null && t.getText().toString().startsWith("28路")) {
                ((android.view.View) t.getParent()).findViewById(R.id.rl_container).performClick();
                break;
            }
        }
        // Opening the detail makes sure the search page was really left before it is restarted.
        nextFrom(search);
        // Replays going back to the page: pause, stop, restart, start, resume; the texts read
        // afterwards must equal the snapshot exactly.
        controller.pause().stop().restart().start().resume();
        pause(700);
        assertEquals(results, screenTexts(search));
    }

    /** The second and third lines of a search list each open a detail of the line tapped. */
    @Test
    @Config(qualifiers = "h1200dp")
    public void eachTappedLineOpensItsOwnDetail() {
        Bundle b = new Bundle();
        b.putString("page", "search_home");
        Activity search = startApp(b);
        pause(700);
        ((EditText) search.findViewById(R.id.et_search)).setText("2");
        RecyclerView list = search.findViewById(R.id.rv_search_list);
        List<TextView> rows = new ArrayList<>();
        waitFor(() -> {
            // The row list is rebuilt on each poll, since rows can be rebound while results are
            // still arriving.
            rows.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(R.id.tv_name);
                if (t != null && t.getText().toString().contains("路 ->开往")) rows.add(t);
            }
            // Three rows are needed for the second and third; the h1200dp qualifier gives a screen
            // tall enough to lay that many out.
            return rows.size() >= 3;
        });
        // subList(1, 3) takes the second and third rows and skips the first.
        for (TextView row : rows.subList(1, 3)) {
            // Splitting on " ->开往" gives the line name and its direction; the detail must show the
            // name as a whole text and the direction somewhere among its texts.
            String[] tapped = row.getText().toString().split(" ->开往");
            ((android.view.View) row.getParent()).findViewById(R.id.rl_container).performClick();
            // nextFrom removes each started intent as it reads it, so the second tap's detail is
            // not mixed up with the first.
            Activity detail = nextFrom(search);
            waitFor(() -> screenTexts(detail).contains(tapped[0]) && screenTexts(detail).toString().contains(tapped[1]));
        }
    }
}
