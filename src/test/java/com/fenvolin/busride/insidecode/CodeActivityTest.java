/*
 * Opens CodeActivity with the from_card_list extra for a user signed in to a city where they hold
 * no card. It then waits until the screen offers to claim one; the login and city helpers set the
 * user and the current city first.
 */
package com.fenvolin.busride.insidecode;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.CodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-alone code page shows the empty card until a card is received. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivityTest extends InsidecodeTestSupport {

    @Test
    public void withoutCardOffersOne() {
        login("u-code");
        city("LZ_TQR_APPKEY", "兰州");
        Activity a = open(new Intent(app(), CodeActivity.class).putExtra("from_card_list", true));
        waitFor(() -> screenTexts(a).contains("立即领取"), () -> screenTexts(a));
    }
}
