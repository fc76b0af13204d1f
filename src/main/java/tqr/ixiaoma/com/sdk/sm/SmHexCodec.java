package tqr.ixiaoma.com.sdk.sm;

import org.bouncycastle.util.encoders.Hex;

/**
 * 十六进制编解码（大写输出）。
 */
public class SmHexCodec {

    /**
     * Thin wrappers over Bouncy Castle Hex; decoding accepts either letter case, while encoding
     * always outputs uppercase.
     */
    public static String toHex(byte[] data) {
        return Hex.toHexString(data).toUpperCase();
    }

    public static byte[] fromHex(String hex) {
        return Hex.decode(hex);
    }
}
