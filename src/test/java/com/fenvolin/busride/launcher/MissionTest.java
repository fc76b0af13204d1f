package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** L5 + L6: the home feed's mission row; joining shows the joined dialog and the level. */
@RunWith(RobolectricTestRunner.class)
public class MissionTest extends LauncherTestSupport {

    static String types(android.support.v7.widget.RecyclerView rv) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) b.append(rv.getAdapter().getItemViewType(i)).append(',');
        return b.toString();
    }

    @Test
    public void joinMissionFromHome() {
        loggedIn();
        Activity main = startApp();
        click(main, R.id.tab_home);
        waitFor(() -> shows(main, "淮北") && shown(main.getWindow().getDecorView(), R.id.rl_content) != null, () -> { android.support.v7.widget.RecyclerView rv = main.findViewById(R.id.rv_home); return screenTexts(main) + " n=" + rv.getAdapter().getItemCount() + " c=" + rv.getChildCount() + " h=" + rv.getHeight() + " cfg=" + new com.google.gson.Gson().toJson(com.fenvolin.busride.launcher.helper.HomeDataHolder.getInstance().getServiceConfig()) + " types=" + types(rv); });
        click(main, R.id.rl_content);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog joined = ShadowDialog.getLatestDialog();
        assertTrue("参与成功".contentEquals(((TextView) joined.findViewById(R.id.dialog_receive_prize_success_title)).getText()));
        waitFor(() -> shows(main, "青铜乘客"), () -> screenTexts(main));
    }
}
