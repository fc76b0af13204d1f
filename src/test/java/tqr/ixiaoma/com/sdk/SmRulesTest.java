package tqr.ixiaoma.com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import fenvolin.com.sdk.service.RidingCodeService;
import tqr.ixiaoma.com.sdk.model.info.ResultDataInfo;
import tqr.ixiaoma.com.sdk.sm.SmCipher;
import tqr.ixiaoma.com.sdk.sm.SmContext;
import tqr.ixiaoma.com.sdk.sm.SmHexCodec;
import tqr.ixiaoma.com.sdk.softencryption.Signer;
import tqr.ixiaoma.com.sdk.util.DataCodec;
import tqr.ixiaoma.com.sdk.util.DeviceUtil2;
import tqr.ixiaoma.com.sdk.util.JsonUtil2;

/** SM2/SM4 rules and the sign payload the SDK builds. */
@RunWith(RobolectricTestRunner.class)
public class SmRulesTest {

    private static String[] keyPair() {
        AsymmetricCipherKeyPair kp = SmContext.getInstance().keyPairGenerator.generateKeyPair();
        String d = String.format("%064x", ((ECPrivateKeyParameters) kp.getPrivate()).getD());
        ECPublicKeyParameters q = (ECPublicKeyParameters) kp.getPublic();
        return new String[]{d, SmHexCodec.toHex(q.getQ().getAffineXCoord().getEncoded()) + SmHexCodec.toHex(q.getQ().getAffineYCoord().getEncoded())};
    }

    @Test
    public void sm2SignatureVerifiesOnlyForItsTextAndKey() throws Exception {
        String[] k = keyPair();
        Signer signer = new Signer();
        String sig = signer.sm2Sign("乘车码ABC", k[0]);
        assertEquals(128, sig.length());
        assertTrue(signer.verify("乘车码ABC", sig, k[1]));
        assertFalse(signer.verify("乘车码ABD", sig, k[1]));
        assertFalse(signer.verify("乘车码ABC", sig, keyPair()[1]));
        assertFalse(signer.verify("乘车码ABC", "00", k[1]));
    }

    @Test
    public void sm4RoundTrips() {
        String plain = DataCodec.encode("{\"userId\":\"u1\",\"name\":\"张三\"}");
        String hexKey = DeviceUtil2.generateSm4Key();
        for (String key : new String[]{"YOUR_GATEWAY_SM4_KEY", hexKey}) {
            String enc = SmCipher.encrypt(key, plain);
            assertNotEquals(plain, enc);
            assertEquals(0, enc.length() % 32);
            assertEquals(plain, SmCipher.decrypt(key, enc));
        }
        assertEquals("", SmCipher.decrypt(hexKey, SmCipher.encrypt("YOUR_GATEWAY_SM4_KEY", plain)));
        assertEquals("{\"userId\":\"u1\",\"name\":\"张三\"}", DataCodec.decode(plain));
    }

    @Test
    public void registerPayloadCarriesItsFieldsAndTheirEncoding() {
        ResultDataInfo info = new RidingCodeService(null).prepareRegisterData("u1", "K1", "dev1");
        assertEquals("00000", info.getResultCode());
        Map<?, ?> params = JsonUtil2.fromJson(info.getSignParamData(), Map.class);
        assertEquals("u1", params.get("userId"));
        assertEquals("K1", params.get("codeAccessKey"));
        assertEquals("dev1", params.get("appKey"));
        String tranTime = (String) params.get("tranTime");
        assertEquals(14, tranTime.length());
        assertEquals(DataCodec.encode("u1K1dev1" + tranTime), info.getSignBodyData());
        assertEquals("00000FF", DataCodec.toRadixString(255, 16, 7).toUpperCase());
        assertEquals("6553F100", DataCodec.toRadixString(1700000000L, 16, 8).toUpperCase());
    }
}
