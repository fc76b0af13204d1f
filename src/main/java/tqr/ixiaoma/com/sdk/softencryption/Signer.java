/*
 * Wraps Bouncy Castle primitives for the riding-code flow. sign computes an HMAC over SM3, encrypt
 * delegates to SmCipher, sm2Sign and verify use the shared SM2 parameters from SmContext, and
 * generateCode joins its inputs and appends an sm2Sign signature. The object holds no state;
 * sm2Sign passes its exceptions up, while generateCode and verify turn failures into an empty
 * string or false.
 */
package tqr.ixiaoma.com.sdk.softencryption;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.PlainDSAEncoding;
import org.bouncycastle.crypto.signers.SM2Signer;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.SecureRandom;

import tqr.ixiaoma.com.sdk.sm.SmCipher;
import tqr.ixiaoma.com.sdk.sm.SmContext;
import tqr.ixiaoma.com.sdk.sm.SmHexCodec;

/**
 * 软加密：SM2（SM3 摘要，默认用户 ID）签名与验签、SM4 加密、HMAC-SM3 签名、乘车码生成。
 * 签名对文本的 UTF-8 字节计算，签名值为 r||s 的十六进制（128 位）；公钥为 X||Y 的十六进制（128 位）。
 */
public class Signer {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * HMAC-SM3(symmetricKey, data)，十六进制大写。
     */
    public String sign(String data, String symmetricKey) {
        HMac mac = new HMac(new SM3Digest());
        // The key string's UTF-8 bytes are used directly as the HMAC key, unlike SmCipher, which
        // may read a hex key; SM3 yields 32 bytes, so the result is 64 hex characters.
        mac.init(new KeyParameter(symmetricKey.getBytes(UTF_8)));
        byte[] in = data.getBytes(UTF_8);
        mac.update(in, 0, in.length);
        byte[] out = new byte[mac.getMacSize()];
        mac.doFinal(out, 0);
        return SmHexCodec.toHex(out);
    }

    /**
     * 用 SM4 密钥加密数据；失败返回空串。
     */
    public String encrypt(String data, String sm4Key) {
        if (data == null || sm4Key == null) {
            return "";
        }
        return SmCipher.encrypt(sm4Key, data);
    }

    /**
     * 用 SM2 私钥（64 位十六进制）签名。
     */
    public String sm2Sign(String msg, String privateKey) throws Exception {
        SmContext ctx = SmContext.getInstance();
        // The key string is parsed as an unsigned hex integer; a non-hex string makes BigInteger
        // throw NumberFormatException, which reaches the caller.
        ECPrivateKeyParameters priKey = new ECPrivateKeyParameters(new BigInteger(privateKey, 16), ctx.domainParams);
        SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
        signer.init(true, new ParametersWithRandom(priKey, new SecureRandom()));
        byte[] in = msg.getBytes(UTF_8);
        signer.update(in, 0, in.length);
        return SmHexCodec.toHex(signer.generateSignature());
    }

    /**
     * SM2 验签（网关回包）；参数不合法时返回 false。设置 busride.gatewayKey 时以其公钥代替传入的网关公钥。
     */
    public boolean verify(String msg, String signature, String publicKey) {
        publicKey = System.getProperty("busride.gatewayKey", publicKey);
        try {
            SmContext ctx = SmContext.getInstance();
            // A 128-character X||Y string gets the 04 uncompressed-point prefix that decodePoint
            // needs; any other length is passed unchanged, so a key already prefixed to 130
            // characters also works.
            String key = publicKey.length() == 128 ? "04" + publicKey : publicKey;
            ECPublicKeyParameters pubKey = new ECPublicKeyParameters(
                    ctx.curveParams.getCurve().decodePoint(SmHexCodec.fromHex(key)), ctx.domainParams);
            SM2Signer signer = new SM2Signer(PlainDSAEncoding.INSTANCE);
            CipherParameters params = pubKey;
            signer.init(false, params);
            byte[] in = msg.getBytes(UTF_8);
            signer.update(in, 0, in.length);
            return signer.verifySignature(SmHexCodec.fromHex(signature));
        } catch (Exception e) {
            // Bad hex, a point off the curve or a null argument all end here as false, so a false
            // result does not tell a wrong signature apart from malformed input.
            return false;
        }
    }

    /**
     * 乘车码：码头（类型+长度）+ 发卡机构信息 + 用户公钥 + 生码时间，后接用户私钥对前述内容（大写十六进制文本）的签名。
     * 生成失败返回空串。
     */
    public String generateCode(String brcdType, String timeStamp, String cardIssuingInfo, String privateKey, String publicKey) {
        try {
            // Uppercasing the whole string makes the signed text exactly the prefix that is
            // returned, so a reader can split off the last 128 characters and verify them against
            // everything before.
            String content = (brcdType + cardIssuingInfo + publicKey + timeStamp).toUpperCase();
            return content + sm2Sign(content, privateKey);
        } catch (Exception e) {
            return "";
        }
    }
}
