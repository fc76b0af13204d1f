/*
 * Drives the often-used address screens against the backend that the base class starts. One test
 * saves a home address through the client and waits for it to appear on the addresses page. One
 * opens that page from the planner's end field and taps the empty company slot. One moves the
 * shared position properties away from the seeded stations before tapping current position.
 * Answers come back on other threads, so they only reach the views once waitFor or pause runs the
 * main looper.
 */
package com.fenvolin.busride.busline.trafficplan;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenvolin.busride.busline.trafficplan.activity.BusLinePlanActivity;
import com.fenvolin.busride.busline.trafficplan.activity.OftenUseAddressActivity;
import com.fenvolin.busride.busline.trafficplan.activity.PickOftenUseAddressActivity;
import com.fenvolin.busride.busline.trafficplan.api.TrafficPlanClient;
import com.fenvolin.busride.busline20.BuslineTestSupport;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A saved home address shows on the often-used addresses page. */
@RunWith(RobolectricTestRunner.class)
public class OftenUseAddressTest extends BuslineTestSupport {
    @Test
    public void savedHomeIsListed() {
        // Filled by the listener, so its emptiness tells when the save was answered; onError adds
        // nothing, so a failed save shows up only as waitFor's timeout.
        List<Object> saved = new ArrayList<>();
        // The coordinates are strings, longitude (104.081) before latitude (30.657); the test
        // expects slot 1 to come back as the home entry shown in tv_home_address.
        TrafficPlanClient.getInstance().saveOftenUseLocation(1, "春熙路", "104.081", "30.657", "028", "成都",
                "春熙路步行街", new XiaomaResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        saved.add(data);
                    }

                    @Override
                    public void onError(Throwable e, String msg) {
                    }
                });
        // The page opens only after the save is answered, so its first load already includes the
        // new address.
        waitFor(() -> !saved.isEmpty());
        Activity page = open(new Intent(RuntimeEnvironment.getApplication(), OftenUseAddressActivity.class));
        TextView home = page.findViewById(R.id.tv_home_address);
        // The address text is filled after the page's own load returns, so it is polled rather
        // than asserted once.
        waitFor(() -> "春熙路".equals(home.getText().toString()));
    }

    /** Choosing a plan's end from the often-used addresses: the company slot, not set yet, opens the picker. */
    @Test
    public void unsetSlotOpensThePicker() {
        Activity planner = open(new Intent(RuntimeEnvironment.getApplication(), BusLinePlanActivity.class));
        // Focusing the end field first sets which field the chosen address is meant for; the click
        // then opens the address page from the planner.
        planner.findViewById(R.id.et_end).requestFocus();
        planner.findViewById(R.id.ll_user_address).performClick();
        Activity page = nextFrom(planner);
        pause(500); // the saved addresses load
        page.findViewById(R.id.company_wrapper).performClick();
        // Tapping a slot with no saved address must leave the page open and start the picker
        // instead.
        assertFalse(page.isFinishing());
        assertTrue(nextFrom(page) instanceof PickOftenUseAddressActivity);
    }

    /** "Current position" where nothing lies nearby: the picker stays open. */
    @Test
    public void currentPositionWithNothingNearby() {
        // The base class keeps the position in these JVM-wide properties; 30.75, 103.85 is moved
        // away from the seeded stations near 天府广场.
        System.setProperty("busride.lat", "30.75");
        System.setProperty("busride.lng", "103.85");
        try {
            Activity picker = open(new Intent(RuntimeEnvironment.getApplication(), PickOftenUseAddressActivity.class));
            picker.findViewById(R.id.ll_current_position).performClick();
            pause(500);
            assertFalse(picker.isFinishing());
        } finally {
            // Puts back the values startBackend set, since the properties outlive this test and
            // the class's other tests read them.
            System.setProperty("busride.lat", "30.6574");
            System.setProperty("busride.lng", "104.0657");
        }
    }
}
