/*
 * Drives the ride-records page through the micro-app framework and checks its month grouping and
 * month filter. The test starts app 300000000 with a page-type extra and waits until the records
 * screen shows month headers. It then opens the title bar's picker, sets the picker's two
 * NumberPicker wheels and presses the confirm text. Two recursive helpers walk the view tree: one
 * gathers NumberPickers in depth-first order, and the other clicks TextViews whose text matches.
 */
package com.fenvolin.busride.launcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.launcher.activity.RecordActivity;
import com.fenvolin.busride.launcher.widget.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** App 300000000 opens the ride records, grouped by month; the month picker filters them. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest extends LauncherTestSupport {

    @Test
    public void recordsByMonthAndMonthFilter() {
        Bundle b = new Bundle();
        b.putString("launcher_page_type", "launcher_page_take_bus_records");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000000", b);
        Activity records = nextFromApp();
        assertTrue(records instanceof RecordActivity);
        // The December header and the 支付失败 row must both be on screen before the filter is used,
        // so that their later absence shows the filter worked.
        waitFor(() -> shows(records, "2026年11月"), () -> screenTexts(records));
        assertTrue(shows(records, "2026年12月"));
        assertTrue(shows(records, "支付失败"));

        // the title bar's right button opens the year/month picker; pick November 2026
        CommonTitleBar bar = (CommonTitleBar) records.findViewById(R.id.mCommonTitleBar);
        bar.getChildAt(2).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        // Wheel order follows the depth-first walk, so index 0 is set as the year wheel and index
        // 1 as the month wheel; the year value is the offset 2026 - 2018 = 8, and month value 10
        // selects November, as the comment above says.
        collect(picker.getWindow().getDecorView(), wheels);
        ((NumberPicker) wheels.get(0)).setValue(2026 - 2018);
        ((NumberPicker) wheels.get(1)).setValue(10);
        click(picker.getWindow().getDecorView(), "确定");
        // The wait is on the December header vanishing rather than on November appearing, because
        // November was already shown before the filter reloaded.
        waitFor(() -> !shows(records, "2026年12月"), () -> screenTexts(records));
        assertTrue(shows(records, "2026年11月"));
        assertFalse(shows(records, "支付失败"));
    }

    /**
     * Depth-first walk; once a NumberPicker is added, its own children are not visited, so the
     * views inside a wheel never enter the list.
     */
    private static void collect(View v, List<View> out) {
        if (v instanceof NumberPicker) out.add(v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Clicks every matching TextView in the tree, not just the first, and does not stop after a
     * click; contentEquals compares the CharSequence itself, so a styled label still matches.
     */
    private static void click(View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
        }
    }
}
