package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C10: receiving a tqr card puts the tqr code page on the code tab; its card button opens the card detail. */
@RunWith(RobolectricTestRunner.class)
public class TqrCardTest extends InsidecodeTestSupport {

    @Test
    public void receivedCardShowsOnTheCodeTab() {
        signIn("tqr-auth");
        receiveTqrCard();
        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        FragmentActivity tab = host(s.getCodeFragment());
        // Its riding code needs the riding-code platform's reply signed with the platform key the
        // code names, which no stand-in holds: the code stays in the "not authorised" state.
        waitFor(() -> texts(tab.getWindow().getDecorView()).contains("兰州电子公交卡"), () -> texts(tab.getWindow().getDecorView()));
        Fragment code = tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fl_card_content);
        assertEquals("com.fenvolin.busride.insidecode.fragment.TqrCodeFragment", code.getClass().getName());
        // the card's info button on the code page opens its detail
        code.getView().findViewById(R.id.iv_card_info).performClick();
        assertEquals(TqrCodeCardDetailActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
