/*
 * Encrypts text with SM4 through Bouncy Castle's padded block cipher. keyBytes turns the key
 * string into a 16-byte key, run drives the cipher in a single pass, and encrypt converts the
 * result to hex and turns any exception, including a null key or null data, into an empty string.
 */
package tqr.ixiaoma.com.sdk.sm;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * SM4（ECB，PKCS7 填充）。密钥为 32 位十六进制时按十六进制取 16 字节，否则取文本 UTF-8 的前 16 字节（不足补 0）。
 * 密文为大写十六进制。
 */
public class SmCipher {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    static byte[] keyBytes(String key) {
        // Both checks must pass for the hex branch, so a 32-character key holding any non-hex
        // character is treated as text instead.
        if (key.length() == 32 && key.matches("[0-9a-fA-F]+")) {
            return SmHexCodec.fromHex(key);
        }
        return Arrays.copyOf(key.getBytes(UTF_8), 16);
    }

    private static byte[] run(boolean encrypt, String key, byte[] input) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(keyBytes(key)));
        // getOutputSize gives an upper bound, so the buffer may be larger than the real output;
        // copyOf trims it to n bytes. For example, 20 input bytes pad to 32 output bytes.
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int n = cipher.processBytes(input, 0, input.length, out, 0);
        n += cipher.doFinal(out, n);
        return Arrays.copyOf(out, n);
    }

    /**
     * 加密失败返回空串。
     */
    public static String encrypt(String key, String data) {
        try {
            return SmHexCodec.toHex(run(true, key, data.getBytes(UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }
}
