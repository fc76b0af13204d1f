package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.nanning.NanningCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C16: the Nanning card's detail, as the Nanning code page opens it: balance and bills. */
@RunWith(RobolectricTestRunner.class)
public class NanningCardTest extends InsidecodeTestSupport {

    @Test
    public void detailShowsBalanceAndBills() {
        login("u-nn");
        Activity a = open(new Intent(app(), NanningCardDetailActivity.class));
        waitFor(() -> screenTexts(a).contains("10.00") && screenTexts(a).contains("+50.00"), () -> screenTexts(a));
        assertTrue(screenTexts(a).contains("-2.00"));
    }
}
