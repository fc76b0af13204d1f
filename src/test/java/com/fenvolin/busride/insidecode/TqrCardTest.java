package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.insidecode.activity.tqr.TqrCodeCardDetailActivity;
import com.fenvolin.busride.insidecode.api.ICodeFragmentService;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

/** Receiving a tqr card puts the tqr code page on the code tab; its card button opens the card detail. */
@RunWith(RobolectricTestRunner.class)
public class TqrCardTest extends InsidecodeTestSupport {

    /** The code tab (ICodeFragmentService) and, once the card shows, its tqr code page. */
    private Fragment codePage(FragmentActivity[] tab) {
        ICodeFragmentService s = LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(ICodeFragmentService.class.getName());
        tab[0] = host(s.getCodeFragment());
        waitFor(() -> texts(tab[0].getWindow().getDecorView()).contains("兰州电子公交卡"), () -> texts(tab[0].getWindow().getDecorView()));
        return tab[0].getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentById(R.id.fl_card_content);
    }

    @Test
    public void receivedCardShowsOnTheCodeTab() {
        signIn("tqr-auth");
        receiveTqrCard();
        FragmentActivity[] tab = new FragmentActivity[1];
        Fragment code = codePage(tab);
        assertEquals("com.fenvolin.busride.insidecode.fragment.TqrCodeFragment", code.getClass().getName());
        // the card's info button on the code page opens its detail
        code.getView().findViewById(R.id.iv_card_info).performClick();
        assertEquals(TqrCodeCardDetailActivity.class.getName(), shadowOf(tab[0]).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recycled card (status 2) is returned from its code page, which then stays up with no card in use. */
    @Test
    public void recycledCardIsReturnedFromTheCodePage() {
        signIn("tqr-recycled");
        receiveTqrCard();
        CardInfoItem card = BusRideHelper.getUsedCard(app());
        card.setCardStatus(2);
        BusRideHelper.saveUsedCard(app(), card);
        FragmentActivity[] tab = new FragmentActivity[1];
        Fragment code = codePage(tab);
        code.getView().findViewById(R.id.btn_exception).performClick();
        android.content.Intent toReturn = shadowOf(tab[0]).getNextStartedActivity();
        android.app.Activity ret = open(toReturn);
        ret.findViewById(R.id.btn_return_card).performClick();
        waitFor(ret::isFinishing, () -> screenTexts(ret));
        shadowOf(tab[0]).receiveResult(toReturn, shadowOf(ret).getResultCode(), null);
        assertNull(BusRideHelper.getUsedCard(app()));
        assertTrue(code.isAdded());
    }

    /** The received card's riding code shows as a QR; a refresh shows a new code signed with the user's key. */
    @Test
    public void receivedCardShowsARidingCodeThatRefreshes() throws Exception {
        // the user signs in on the login page, as the launcher opens it
        android.os.Bundle b = new android.os.Bundle();
        b.putString("launcher_page_type", "launcher_page_login");
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().startApp(null, "300000000", b);
        android.app.Activity login = next();
        ((android.widget.EditText) login.findViewById(com.fenvolin.busride.launcher.R.id.et_phone)).setText("13800138000");
        ((android.widget.EditText) login.findViewById(com.fenvolin.busride.launcher.R.id.et_psw)).setText("abc123");
        login.findViewById(com.fenvolin.busride.launcher.R.id.btn_login).performClick();
        waitFor(login::isFinishing, () -> screenTexts(login));
        receiveTqrCard();
        Fragment code = codePage(new FragmentActivity[1]);
        ImageView qr = code.getView().findViewById(R.id.iv_qrcode);
        waitFor(() -> qr.isShown() && qr.getDrawable() instanceof BitmapDrawable, () -> texts(code.getView()));
        String first = read(qr);
        Thread.sleep(1100); // the code carries the time in seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the refresh button waits 3 s after a code
        code.getView().findViewById(R.id.tv_refresh_qrcode).performClick();
        waitFor(() -> !first.equals(read(qr)), () -> texts(code.getView()));
        String later = read(qr);
        // the user's key as the code carries it, named (its first 65 digits) in the gateway's signed issuer info
        String userKey = later.substring(464, 592);
        assertEquals(first.substring(464, 592), userKey);
        assertTrue(new String(Hex.decode(later.substring(6, 336)), StandardCharsets.UTF_8).contains(userKey.substring(0, 65)));
        assertTrue(signedBy(userKey, later.substring(0, 600), later.substring(600)));
        assertNotEquals(first.substring(592, 600), later.substring(592, 600));
    }

    /** The riding code (hex) a QR image shows: its text is the code's bytes as Latin-1. */
    static String read(ImageView qr) {
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                    Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            return Hex.toHexString(text.getBytes(StandardCharsets.ISO_8859_1)).toUpperCase();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** SM2 (SM3, default user id) over the text's UTF-8 bytes, r||s and X||Y in hex, as readers check a code. */
    private static boolean signedBy(String publicKey, String text, String signature) {
        X9ECParameters c = GMNamedCurves.getByName("sm2p256v1");
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(false, new ECPublicKeyParameters(c.getCurve().decodePoint(Hex.decode("04" + publicKey)), new ECDomainParameters(c)));
        byte[] in = text.getBytes(StandardCharsets.UTF_8);
        signer.update(in, 0, in.length);
        return signer.verifySignature(Hex.decode(signature));
    }
}
