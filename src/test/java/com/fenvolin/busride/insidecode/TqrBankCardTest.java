/*
 * Binds two bank cards for post-pay for one signed-in user who holds a tqr card, then opens the
 * bank-card list and waits until both cards appear there. The bind helper fills the holder form,
 * confirms the card-type picker, presses next, and expects the next activity started to be the
 * union bank-card web page. Each bind opens its own BindBankCardActivity, so each check reads only
 * the starts made by that page.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvolin.busride.insidecode.activity.BindUnionBankCardWebActivity;
import com.fenvolin.busride.insidecode.activity.tqr.MyBankCardActivity;
import com.fenvolin.busride.insidecode.activity.tqr.BindBankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Binding bank cards for post-pay opens the bank's sign page; my bank cards lists them. */
@RunWith(RobolectricTestRunner.class)
public class TqrBankCardTest extends InsidecodeTestSupport {

    @Test
    public void boundCardsAreListed() {
        signIn("tqr-bank");
        receiveTqrCard();
        bind("李四", "6217001234567890", "13900001111");
        bind("王五", "6228480012345678", "13700002222");
        // "my bank cards", as the pay-mode settings open it
        Activity cards = open(new Intent(app(), MyBankCardActivity.class));
        // screenTexts gives a list of whole texts, and containsAll only needs all four present; it
        // does not check which bank name goes with which tail number.
        waitFor(() -> screenTexts(cards).containsAll(Arrays.asList("尾号 7890", "建设银行", "尾号 5678", "农业银行")), () -> screenTexts(cards));
    }

    /** Binds a bank card for post-pay; the bank's sign page opens. */
    private void bind(String name, String cardNo, String phone) {
        Activity bind = open(new Intent(app(), BindBankCardActivity.class));
        ((EditText) bind.findViewById(R.id.edt_holder_name)).setText(name);
        ((EditText) bind.findViewById(R.id.edt_id_no)).setText("110101199003071233");
        ((EditText) bind.findViewById(R.id.edt_card_no)).setText(cardNo);
        ((EditText) bind.findViewById(R.id.edt_phone_no)).setText(phone);
        bind.findViewById(R.id.rl_card_type).performClick();
        // The picker is taken as the latest dialog recorded, so it must be read right after the
        // card-type row is clicked.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the picker's bar: cancel, then confirm
        View bar = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) bar).getChildAt(1).performClick();
        bind.findViewById(R.id.btn_next).performClick();
        // Peeking leaves the started intent queued, so getNextStartedActivity below can still take
        // it and compare its class name.
        waitFor(() -> org.robolectric.Shadows.shadowOf(bind).peekNextStartedActivity() != null, () -> screenTexts(bind));
        assertEquals(BindUnionBankCardWebActivity.class.getName(), org.robolectric.Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }
}
