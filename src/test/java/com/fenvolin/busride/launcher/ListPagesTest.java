/*
 * Opens the message centre and the hot-events page directly and waits until each paged list fills
 * from the backend's seeded entries. Notices are checked by their visible titles; the event rows
 * are images, so that list is checked by counting adapter items and attached rows.
 */
package com.fenvolin.busride.launcher;

import android.app.Activity;

import com.fenvolin.busride.launcher.activity.BenefitHotEventActivity;
import com.fenvolin.busride.launcher.activity.NoticeMessageListActivity;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message centre, hot events: the paged lists show the server's entries. */
@RunWith(RobolectricTestRunner.class)
public class ListPagesTest extends LauncherTestSupport {

    /**
     * Runs before each test, so both pages find a stored city when they start.
     */
    @Before
    public void city() {
        LauncherPrefs.setCityInfo(app(), new com.google.gson.Gson().toJson(PageRouter.defaultCityInfo()));
    }

    @Test
    public void messageCentreListsNotices() {
        Activity a = Robolectric.buildActivity(NoticeMessageListActivity.class).setup().get();
        waitFor(() -> shows(a, "春运公告") && shows(a, "12路临时绕行"), () -> screenTexts(a));
    }

    @Test
    public void hotEventsListBlocks() {
        Activity a = Robolectric.buildActivity(BenefitHotEventActivity.class).setup().get();
        // the rows are banner images: one seeded block
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.rv);
        // Both counts are checked: one adapter item shows the reply was parsed, and one child
        // shows that the row was actually laid out.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
    }
}
