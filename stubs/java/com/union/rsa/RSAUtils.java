// Stand-in for the RSA helper that velroria's PayModel calls under the obfuscated name
// com.union.a.a.a_2.a(text, key): RSA public-key encryption with the JDK
// (RSA/ECB/PKCS1Padding, X.509 key and result in Base64). The setting busride.rsaKey, when set,
// names the backend stand-in's key in place of the key the caller names.
package com.union.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    public static String encrypt(String text, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(System.getProperty("busride.rsaKey", publicKey), Base64.DEFAULT);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
