package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvolin.busride.insidecode.activity.BindUnionBankCardWebActivity;
import com.fenvolin.busride.insidecode.activity.tqr.BindBankCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C15: binding a bank card for post-pay opens the bank's sign page. */
@RunWith(RobolectricTestRunner.class)
public class TqrBankCardTest extends InsidecodeTestSupport {

    @Test
    public void bindingOpensTheSignPage() {
        signIn("tqr-bank");
        receiveTqrCard();
        Activity bind = open(new Intent(app(), BindBankCardActivity.class));
        ((EditText) bind.findViewById(R.id.edt_holder_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.edt_id_no)).setText("110101199003071233");
        ((EditText) bind.findViewById(R.id.edt_card_no)).setText("6222020200111234");
        ((EditText) bind.findViewById(R.id.edt_phone_no)).setText("13800000000");
        bind.findViewById(R.id.rl_card_type).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // the picker's bar: cancel, then confirm
        View bar = ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((ViewGroup) bar).getChildAt(1).performClick();
        bind.findViewById(R.id.btn_next).performClick();
        waitFor(() -> org.robolectric.Shadows.shadowOf(bind).peekNextStartedActivity() != null, () -> screenTexts(bind));
        assertEquals(BindUnionBankCardWebActivity.class.getName(), org.robolectric.Shadows.shadowOf(bind).getNextStartedActivity().getComponent().getClassName());

    }
}
