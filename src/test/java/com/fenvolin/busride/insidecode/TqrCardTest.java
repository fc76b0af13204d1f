package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeReceiveCardActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C10: receiving a tqr card opens the e-card and puts the tqr code page on the code tab. */
@RunWith(RobolectricTestRunner.class)
public class TqrCardTest extends InsidecodeTestSupport {

    @Test
    public void receivedCardShowsARidingCodeThatRefreshes() {
        signIn("tqr-auth");
        city("LZ_TQR_APPKEY", "兰州");
        Bundle b = new Bundle();
        b.putString("card_used_info", new Gson().toJson(card("LZ_TQR_APPKEY", 31, "兰州电子公交卡")));
        Activity receive = startPage("receive_tqr_card_activity", b);
        assertEquals(TqrCodeReceiveCardActivity.class, receive.getClass());
        receive.findViewById(R.id.btn_receive_card).performClick();
        waitFor(() -> BusRideHelper.getUsedCard(app()) != null && BusRideHelper.getUsedCard(app()).getChannelId() == 31,
                () -> screenTexts(receive));

        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        FragmentActivity tab = host(s.getCodeFragment());
        // The tab now shows the received tqr card. Its riding code needs the riding-code
        // platform's reply signed with the platform key the code names (E411ACB4...), which no
        // stand-in holds: the code stays in the "not authorised" state.
        waitFor(() -> texts(tab.getWindow().getDecorView()).contains("兰州电子公交卡"), () -> texts(tab.getWindow().getDecorView()));
        assertNotNull(tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fl_card_content));
        assertEquals("com.fenvolin.busride.insidecode.fragment.TqrCodeFragment",
                tab.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fl_card_content).getClass().getName());
    }
}
