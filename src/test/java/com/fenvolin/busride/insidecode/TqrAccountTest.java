package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeTransactionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C13, C14: the tqr card's detail and its transactions, after receiving the card. */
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

    @Test
    public void transactionListOpens() {
        signIn("tqr-trans");
        receiveTqrCard();
        Activity a = open(new Intent(app(), TqrCodeTransactionListActivity.class));
        waitFor(() -> !screenTexts(a).isEmpty(), () -> screenTexts(a));
        System.out.println("TRANS " + screenTexts(a));
    }
}
