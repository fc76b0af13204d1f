/*
 * Three static text helpers: a UTF-8 hex encoder, a URL encoder for names and a zero-padded radix
 * formatter; null input to the first two yields an empty string.
 */
package tqr.ixiaoma.com.sdk.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

import tqr.ixiaoma.com.sdk.sm.SmHexCodec;

/**
 * 报文编码：文本按 UTF-8 转为大写十六进制串。
 */
public class DataCodec {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return SmHexCodec.toHex(text.getBytes(UTF_8));
    }

    /**
     * 姓名按 UTF-8 做 URL 编码。
     */
    public static String encodeName(String name) {
        if (name == null) {
            return "";
        }
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    /**
     * value 按 radix 进制输出，左侧补 0 到 width 位（超出时保留低位）。
     */
    public static String toRadixString(long value, int radix, int width) {
        String s = Long.toString(value, radix);
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < width; i++) {
            sb.append('0');
        }
        sb.append(s);
        // For value 255, radix 16 and width 4, s is "ff", two zeros are added and the result is
        // "00ff"; with width 1 no zeros are added and only the last character "f" is kept. A
        // negative value keeps its minus sign among the digits.
        return sb.substring(sb.length() - width);
    }
}
