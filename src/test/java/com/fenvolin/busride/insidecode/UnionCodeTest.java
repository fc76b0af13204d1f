/*
 * Binds a bank card on the union bind page, opens the union code page and checks that it shows the
 * bank and the card's last four digits. It then delivers a U_PAY sync message and checks the
 * pay-result page that follows. The busride.sync property is set to local before each test and
 * cleared after it, so the setting does not leak into other tests.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.fenvolin.busride.insidecode.activity.union.UnionCodeActivity;
import com.fenvolin.busride.insidecode.activity.union.UnionPayResultActivity;
import com.mpaas.mss.adapter.api.MPSync;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The union-pay code page shows the card bound on its bind page and its code; a U_PAY result opens the pay result. */
@RunWith(RobolectricTestRunner.class)
public class UnionCodeTest extends InsidecodeTestSupport {

    @Before
    public void link() {
        System.setProperty("busride.sync", "local");
    }

    @After
    public void unlink() {
        // @After runs even when the test fails, so the property is always cleared.
        System.clearProperty("busride.sync");
    }

    @Test
    public void showsTheBankCardThenThePayResult() {
        login("u-union");
        // the bind page that the union code page opens while no card is bound
        Activity bind = open(new android.content.Intent(app(), com.fenvolin.busride.insidecode.activity.union.UnionBindBankCardActivity.class));
        ((android.widget.EditText) bind.findViewById(R.id.edt_holderName)).setText("张三");
        ((android.widget.EditText) bind.findViewById(R.id.edt_idNo)).setText("110101199003071233");
        ((android.widget.EditText) bind.findViewById(R.id.edt_cardNo)).setText("6222020200112233445");
        ((android.widget.EditText) bind.findViewById(R.id.edt_phoneNo)).setText("13800000000");
        bind.findViewById(R.id.btn_Next).performClick();
        waitFor(bind::isFinishing, () -> screenTexts(bind));
        Activity a = startPage("union_code_activity", null);
        assertEquals(UnionCodeActivity.class, a.getClass());
        // The card number 6222020200112233445 is expected to show as 工商银行(3445), the bank name
        // with the last four digits.
        waitFor(() -> screenTexts(a).contains("工商银行(3445)"), () -> screenTexts(a));
        // The payload is a Base64 JSON pay record, kept on one line by NO_WRAP so it fits inside
        // the JSON string. txnAmt 200 appears on the result page as -2.00元, so the amount is
        // divided by 100.
        String pl = Base64.encodeToString(("{\"type\":\"2\",\"tranType\":\"0\",\"state\":\"0\",\"txnAmt\":200,\"origTxnAmt\":200,"
                + "\"merName\":\"兰州公交\",\"bankName\":\"工商银行\",\"accNo\":\"6222020200112233445\"}").getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Delivery is repeated until MPSync.deliver returns a non-null value.
        waitFor(() -> MPSync.deliver("U_PAY", "[{\"pl\":\"" + pl + "\"}]") != null);
        waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Activity result = nextFrom(a);
        assertEquals(UnionPayResultActivity.class, result.getClass());
        assertTrue(screenTexts(result).toString(), screenTexts(result).contains("支付成功"));
        assertTrue(screenTexts(result).contains("-2.00元"));
    }
}
