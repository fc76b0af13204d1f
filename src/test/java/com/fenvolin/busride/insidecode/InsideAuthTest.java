package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.inside.InsideAuthActivity;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** C4: Alipay authorisation for the Alipay-inside code signs the user in and closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
public class InsideAuthTest extends InsidecodeTestSupport {

    @Test
    public void authSignsInAndReturnsOk() {
        Activity a = open(new Intent(app(), InsideAuthActivity.class));
        a.findViewById(R.id.btn_auth).performClick();
        waitFor(a::isFinishing, () -> screenTexts(a));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertTrue(LoginInfoUtils.isAuthed(a));
        assertTrue(BusRideHelper.getLoginAccountId2(a).startsWith("A"));
    }
}
