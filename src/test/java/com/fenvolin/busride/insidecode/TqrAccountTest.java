package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C14: the tqr card's detail after receiving the card: balance, actions and special cards. */
@RunWith(RobolectricTestRunner.class)
public class TqrAccountTest extends InsidecodeTestSupport {

    @Test
    public void cardDetailShowsTheSpecialCards() {
        signIn("tqr-detail");
        receiveTqrCard();
        Activity a = open(new Intent(app(), TqrCodeCardDetailActivity.class));
        waitFor(() -> screenTexts(a).contains("老年卡") && screenTexts(a).contains("军人卡"), () -> screenTexts(a));
        assertTrue(screenTexts(a).toString(), screenTexts(a).contains("立即开通"));
        assertTrue(screenTexts(a).contains("0.00"));
    }
}
