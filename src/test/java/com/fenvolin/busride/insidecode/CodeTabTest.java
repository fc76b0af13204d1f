/*
 * Checks the launcher's ride-code tab, taken from ICodeFragmentService and hosted in a
 * FragmentActivity. Signed out, it prompts the user to log in; signed in without a card, it offers
 * one; and a pushed ride message makes it open the fare screen showing the amount. The push test
 * switches sync to local mode through a system property, Base64-encodes a JSON payload and
 * delivers it under the U_RIDING topic.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Base64;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.activity.ScanQrCodeResultActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.mpaas.mss.adapter.api.MPSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** The launcher's ride-code tab, got from ICodeFragmentService. */
@RunWith(RobolectricTestRunner.class)
public class CodeTabTest extends InsidecodeTestSupport {

    /**
     * Looks the service up on each call, so each test hosts whatever fragment the service returns
     * at that moment.
     */
    private Fragment codeFragment() {
        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        return s.getCodeFragment();
    }

    @Test
    public void signedOutUserSeesTheLoginPrompt() {
        FragmentActivity a = host(codeFragment());
        // Not waited on: the login prompt is expected as soon as the fragment is hosted.
        assertTrue(texts(a.getWindow().getDecorView()).toString(), texts(a.getWindow().getDecorView()).contains("去登录"));
    }

    @Test
    public void signedInUserWithoutCardIsOfferedOne() {
        login("u-tab");
        city("LZ_TQR_APPKEY", "兰州");
        FragmentActivity a = host(codeFragment());
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("立即领取"), () -> texts(a.getWindow().getDecorView()));
    }

    @Test
    public void aRidePushOpensTheFare() {
        System.setProperty("busride.sync", "local");
        login("u-ride");
        city("LZ_TQR_APPKEY", "兰州");
        FragmentActivity a = host(codeFragment());
        // p is the fare in hundredths, so 150 shows as ¥1.50, and k is the city's app key. The
        // payload is Base64 without line breaks and goes into the pl field of a one-element JSON
        // array.
        String pl = Base64.encodeToString("{\"p\":150,\"k\":\"LZ_TQR_APPKEY\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Delivery is retried until deliver returns non-null; a null result counts as not
        // delivered.
        waitFor(() -> MPSync.deliver("U_RIDING", "[{\"pl\":\"" + pl + "\"}]") != null);
        waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        Activity fare = nextFrom(a);
        assertEquals(ScanQrCodeResultActivity.class, fare.getClass());
        assertTrue(screenTexts(fare).toString(), screenTexts(fare).contains("¥1.50"));
        System.clearProperty("busride.sync");
    }
}
