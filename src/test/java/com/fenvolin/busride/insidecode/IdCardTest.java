/*
 * Drives the ID-card input screen under Robolectric and also calls IdCardUtils directly. The
 * screen test fills in the name and the number, presses next, and reads the error text. Each later
 * screen is reached through nextFrom, which opens whatever intent the previous screen started. The
 * face screen's reply from the backend arrives later, so it is awaited by polling the main looper.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.activity.face.FaceDetectExpActivity;
import com.fenvolin.busride.insidecode.activity.face.IdCardInputActivity;
import com.fenvolin.busride.insidecode.utils.IdCardUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ID-card input and its checks; a face that the face server does not match opens the failure page. */
@RunWith(RobolectricTestRunner.class)
public class IdCardTest extends InsidecodeTestSupport {

    @Test
    public void badNumberIsRefusedAndGoodOneGoesToTheFaceCheck() {
        Activity a = open(new Intent(app(), IdCardInputActivity.class));
        ((EditText) a.findViewById(R.id.name_edit)).setText("李四");
        ((EditText) a.findViewById(R.id.idnumber_edit)).setText("110101199003071234");
        a.findViewById(R.id.btn_on_start_next).performClick();
        // The refused number and the accepted one below differ only in their final character, so
        // the outcome turns on that character alone.
        assertEquals("身份证号填写不合法", ((TextView) a.findViewById(R.id.errorText)).getText().toString());
        ((EditText) a.findViewById(R.id.idnumber_edit)).setText("110101199003071233");
        a.findViewById(R.id.btn_on_start_next).performClick();
        Activity face = nextFrom(a);
        assertEquals(FaceDetectExpActivity.class, face.getClass());
        assertTrue(screenTexts(face).contains("李四"));
        // the face server finds no ID record of 李四 with that number
        waitFor(() -> org.robolectric.Shadows.shadowOf(face).peekNextStartedActivity() != null, () -> screenTexts(face));
        assertEquals(com.fenvolin.busride.insidecode.activity.face.CollectFailureActivity.class, nextFrom(face).getClass());
    }

    /** A name whose last emoji was cut to its first half is checked, not a crash. */
    @Test
    public void nameEndingInHalfAnEmojiIsChecked() {
        Activity a = open(new Intent(app(), IdCardInputActivity.class));
        ((EditText) a.findViewById(R.id.name_edit)).setText("李四\uD83D");
        ((EditText) a.findViewById(R.id.idnumber_edit)).setText("110101199003071234");
        a.findViewById(R.id.btn_on_start_next).performClick();
        assertTrue(a.findViewById(R.id.errorText).isShown());
    }

    @Test
    public void checksRegionDateAndCheckDigit() throws Exception {
        assertTrue(IdCardUtils.isIdCard("54010219900307123x"));
        assertFalse(IdCardUtils.isIdCard("710101199003071234"));
        // 1900 is divisible by 100 but not by 400, so it is not a leap year and 29 February does
        // not exist.
        assertFalse(IdCardUtils.isIdCard("110101190002291234"));
        // This number has only 17 characters, one short of the 18 that the other cases use.
        assertFalse(IdCardUtils.isIdCard("11010119900307123"));
        assertTrue(IdCardUtils.isValidName("张三"));
        assertFalse(IdCardUtils.isValidName("Tom"));
    }
}
