/*
 * Runs the inside-code path against the backend that the support class starts. The path is
 * authorisation, then receiving the city card from the card list, then the QR area on the code
 * tab, then returning the card through two screens. Each step depends on state the earlier ones
 * left: the login and auth flag saved by the auth screen, the current city written to preferences,
 * and the used card that BusRideHelper keeps. Replies are awaited with waitFor, which idles the
 * main looper every 20 ms for up to 8 seconds.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.activity.inside.InsideAuthActivity;
import com.fenvolin.busride.insidecode.activity.inside.InsideCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.LoginInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * Alipay authorisation for the Alipay-inside code signs the user in and closes with RESULT_OK;
 * the city's inside card is received through Alipay Inside, its code shows on the code tab, and
 * returning it from the card detail leaves the tab without a card.
 */
@RunWith(RobolectricTestRunner.class)
public class InsideAuthTest extends InsidecodeTestSupport {

    /**
     * Each call builds a new FragmentActivity that hosts the service's fragment, so the second
     * call reads the tab afresh after the card is returned.
     */
    private FragmentActivity codeTab() {
        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        return host(s.getCodeFragment());
    }

    @Test
    public void authThenInsideCardIsReceivedShownAndReturned() {
        login("u-inside");
        Activity a = open(new Intent(app(), InsideAuthActivity.class));
        a.findViewById(R.id.btn_auth).performClick();
        waitFor(a::isFinishing, () -> screenTexts(a));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        assertTrue(LoginInfoUtils.isAuthed(a));
        assertTrue(BusRideHelper.getLoginAccountId(a).startsWith("A"));

        city("HZ_INSIDE_APPKEY", "杭州");
        Activity list = startPage("receive_card_list_activity", null);
        waitFor(() -> screenTexts(list).contains("杭州公交乘车码"), () -> screenTexts(list));
        ArrayList<View> found = new ArrayList<>();
        list.getWindow().getDecorView().findViewsWithText(found, "杭州公交乘车码", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Receiving counts as done once the saved used card reports status 1.
        waitFor(() -> BusRideHelper.getUsedCard(app()) != null && BusRideHelper.getUsedCard(app()).getCardStatus() == 1, () -> screenTexts(list));

        FragmentActivity tab = codeTab();
        waitFor(() -> tab.findViewById(R.id.rlQrcode) != null && tab.findViewById(R.id.rlQrcode).isShown(), () -> screenTexts(tab));

        Activity detail = open(new Intent(app(), InsideCodeCardDetailActivity.class).putExtra("mState", -1));
        detail.findViewById(R.id.btn_return_card).performClick();
        // The detail's return button only opens a second screen. Its button with the same id is
        // pressed there, and that screen must finish with RESULT_OK.
        Activity ret = nextFrom(detail);
        ret.findViewById(R.id.btn_return_card).performClick();
        waitFor(ret::isFinishing, () -> screenTexts(ret));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(ret).getResultCode());
        FragmentActivity empty = codeTab();
        waitFor(() -> screenTexts(empty).contains("立即领取"), () -> screenTexts(empty));
    }
}
