package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The home feed's mission row; joining shows the joined dialog and the level. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest extends LauncherTestSupport {

    /** Where the feed holds a row of this view type (9: mission level), or -1. */
    private static int position(android.support.v7.widget.RecyclerView feed, int viewType) {
        for (int i = 0; i < feed.getAdapter().getItemCount(); i++) {
            if (feed.getAdapter().getItemViewType(i) == viewType) return i;
        }
        return -1;
    }

    @Test
    public void joinMissionFromHome() {
        loggedIn();
        Activity main = startApp();
        click(main, R.id.tab_home);
        android.support.v7.widget.RecyclerView feed = main.findViewById(R.id.rv_home);
        waitFor(() -> position(feed, 9) >= 0, () -> screenTexts(main));
        // rows bound ahead of the screen would host the live-bus tabs before they are attached
        feed.getLayoutManager().setItemPrefetchEnabled(false);
        feed.scrollToPosition(position(feed, 9));
        waitFor(() -> shown(feed, R.id.rl_content) != null, () -> screenTexts(main));
        click(main, R.id.rl_content);
        Dialog[] joined = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(R.id.dialog_receive_prize_success_title) != null) joined[0] = d;
            }
            return joined[0] != null;
        });
        assertTrue("参与成功".contentEquals(((TextView) joined[0].findViewById(R.id.dialog_receive_prize_success_title)).getText()));
        waitFor(() -> shows(main, "青铜乘客"), () -> screenTexts(main));
    }
}
