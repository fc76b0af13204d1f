/*
 * Encrypts, decrypts, signs and verifies with RSA. Keys come in as Base64 text, X.509 for public
 * and PKCS#8 for private, and ciphertext and signatures go out as Base64. The cipher methods cut
 * the data into blocks sized from the key's modulus and run one RSA operation per block through
 * doCipher, joining the outputs. Signing and verifying work on the UTF-8 bytes of the text.
 */
package com.fenvolin.busride.common.api.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA2（2048 位）加解密与 SHA256WithRSA 签名；密钥为 Base64（公钥 X.509，私钥 PKCS#8），密文与签名为 Base64
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String SIGN_ALGORITHM = "SHA256WithRSA";
    private static final String DEFAULT_CHARSET = "UTF-8";

    public static String rsa2Encrypt(String data, String publicKey, String charset) throws Exception {
        PublicKey key = getPublicKey(publicKey);
        byte[] plain = data.getBytes(charsetOf(charset));
        // Each plaintext block is the key length less the 11 bytes PKCS#1 v1.5 padding takes. A
        // 2048-bit key gives 245-byte blocks, so 500 bytes go in as 245, 245 and 10 and come out
        // as three 256-byte blocks, 768 bytes before Base64.
        return Base64.encodeToString(doCipher(Cipher.ENCRYPT_MODE, key, plain, keyBytes(key) - 11), Base64.NO_WRAP);
    }

    public static String rsa2Decrypt(String data, String privateKey, String charset) throws Exception {
        PrivateKey key = getPrivateKey(privateKey);
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        // Ciphertext is read in whole key-length blocks, 256 bytes for 2048 bits, matching what
        // rsa2Encrypt writes.
        return new String(doCipher(Cipher.DECRYPT_MODE, key, encrypted, keyBytes(key)), charsetOf(charset));
    }

    public static String signWithSha256(String data, String privateKey) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initSign(getPrivateKey(privateKey));
        // Always UTF-8 here, unlike the cipher methods, so both sides must sign and verify the
        // same text in UTF-8.
        signature.update(data.getBytes(DEFAULT_CHARSET));
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    public static boolean verifyWithSha256(String data, String sign, String publicKey) throws Exception {
        Signature signature = Signature.getInstance(SIGN_ALGORITHM);
        signature.initVerify(getPublicKey(publicKey));
        signature.update(data.getBytes(DEFAULT_CHARSET));
        return signature.verify(Base64.decode(sign, Base64.DEFAULT));
    }

    private static byte[] doCipher(int mode, Key key, byte[] input, int block) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // One Cipher serves every block because doFinal returns it to its initialized state. Empty
        // input skips the loop and yields an empty array.
        for (int offset = 0; offset < input.length; offset += block) {
            out.write(cipher.doFinal(input, offset, Math.min(block, input.length - offset)));
        }
        return out.toByteArray();
    }

    private static int keyBytes(Key key) {
        // Rounds the modulus bit length up to whole bytes: (2048 + 7) / 8 = 256.
        return (((RSAKey) key).getModulus().bitLength() + 7) / 8;
    }

    private static String charsetOf(String charset) {
        return TextUtils.isEmpty(charset) ? DEFAULT_CHARSET : charset;
    }

    private static PublicKey getPublicKey(String publicKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
    }

    private static PrivateKey getPrivateKey(String privateKey) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
    }
}
