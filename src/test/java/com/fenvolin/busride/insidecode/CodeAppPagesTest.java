/*
 * Starts CodeApp pages by the page name in the bundle for a signed-in user in a chosen city. It
 * checks that the expected activity class opened and that it shows the fetched content: the city's
 * card on the card list and the ride coupon in the coupon center.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.fenvolin.busride.insidecode.activity.ReceiveCardListActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CodeApp (300000010) opens the page its bundle names. */
@RunWith(RobolectricTestRunner.class)
public class CodeAppPagesTest extends InsidecodeTestSupport {

    @Test
    public void receiveCardListShowsTheCityCards() {
        login("u-list");
        city("LZ_TQR_APPKEY", "兰州");
        Activity a = startPage("receive_card_list_activity", null);
        assertEquals(ReceiveCardListActivity.class, a.getClass());
        waitFor(() -> screenTexts(a).contains("兰州电子公交卡"), () -> screenTexts(a));
    }

    @Test
    public void couponCenterListsTheCoupons() {
        login("u-center");
        city("LZ_TQR_APPKEY", "兰州");
        Activity a = startPage("coupon_center_activity", null);
        assertEquals(CouponCenterActivity.class, a.getClass());
        // Matches against the list's joined string, so a coupon name inside a longer text still
        // counts.
        waitFor(() -> screenTexts(a).toString().contains("10次乘车券"));
    }
}
