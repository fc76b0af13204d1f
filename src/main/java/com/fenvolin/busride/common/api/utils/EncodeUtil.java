/*
 * Any exception, from an unreadable key to null data, is caught and printed, and the result is
 * then null, so callers must check for null before sending.
 */
package com.fenvolin.busride.common.api.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用 Base64 的 X.509 RSA 公钥加密字段（PKCS1 填充，超长时分段），结果为 Base64。
 * 设置 busride.rsaKey 时以其公钥（同一格式）代替传入的服务端公钥。
 */
public class EncodeUtil {

    public static String encode(String data, String publicKey) {
        // The system property wins whenever it is set, whatever key the caller passes.
        publicKey = System.getProperty("busride.rsaKey", publicKey);
        try {
            byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = data.getBytes(StandardCharsets.UTF_8);
            // PKCS#1 v1.5 padding uses 11 bytes per block: a 2048-bit key gives 256 - 11 = 245
            // plaintext bytes, so 600 bytes are encrypted as 245, 245 and 110, giving 3 × 256 =
            // 768 cipher bytes.
            int block = (key.getModulus().bitLength() + 7) / 8 - 11;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < plain.length; offset += block) {
                out.write(cipher.doFinal(plain, offset, Math.min(block, plain.length - offset)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
