package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tqr card's detail after receiving the card: balance, actions and special cards; the elderly card opens after the face check. */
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

        // the elderly card: agreement, ID input, then the face check opens it
        a.findViewById(R.id.bt_openStatus_old).performClick();
        Activity agreement = nextFrom(a);
        agreement.findViewById(R.id.btn_agree).performClick();
        Activity input = nextFrom(agreement);
        ((android.widget.EditText) input.findViewById(R.id.name_edit)).setText("张三");
        ((android.widget.EditText) input.findViewById(R.id.idnumber_edit)).setText("110101199003071233");
        input.findViewById(R.id.btn_on_start_next).performClick();
        Activity face = nextFrom(input);
        waitFor(face::isFinishing, () -> screenTexts(face));
        waitFor(() -> ((android.widget.Button) a.findViewById(R.id.bt_openStatus_old)).getText().toString().equals("已开通"), () -> screenTexts(a));
    }

    /** An account reply that reaches the pay-mode presenter after its screen let go of it is dropped, with no crash. */
    @Test
    public void payModeReplyAfterDetachIsDropped() throws Exception {
        String user = signIn("tqr-detach");
        receiveTqrCard();
        com.fenvolin.busride.insidecode.contract2.WithholdContract.WithholdView v = viewOn(com.fenvolin.busride.insidecode.contract2.WithholdContract.WithholdView.class);
        replyAfterDetachDoesNotCrash(() -> {
            com.fenvolin.busride.insidecode.presenter2.PaymentPresenter2 p = new com.fenvolin.busride.insidecode.presenter2.PaymentPresenter2(v);
            p.queryWithhold(user, com.fenvolin.busride.insidecode.utils.BusRideHelper.getUsedCard(app()).getAppKey());
            p.detach();
        });
    }
}
