/*
 * Percent-encodes a string as UTF-8 for URLs. percentEncode first scans for the first code point
 * that needs encoding and returns the plain substring when there is none. Otherwise it copies the
 * prefix into an okio Buffer and lets writeEncoded process the rest. A code point is encoded when
 * it is a control character, DEL, non-ASCII, in the encode set, a '+', or a '%' that is not
 * accepted as an existing escape.
 */
package com.fenvolin.busride.insidecode.utils;

import android.util.Log;

public class UrlEncoder {
    private static final char[] HEX_DIGITS
            = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

    /**
     * True when pos holds '%' followed by two hex digits inside limit. For example, "%2F"
     * qualifies but "%zz" does not, so strict mode turns that '%' into "%25".
     */
    private static boolean isPercentEncodedAt(String encoded, int pos, int limit) {
        return pos + 2 < limit
                && encoded.charAt(pos) == '%'
                && hexValue(encoded.charAt(pos + 1)) != -1
                && hexValue(encoded.charAt(pos + 2)) != -1;
    }

    private static int hexValue(char c) {
        return (c >= '0' && c <= '9')
                ? (c - '0')
                : (c >= 'a' && c <= 'f')
                ? (c - 'a' + 10)
                : (c >= 'A' && c <= 'F') ? (c - 'A' + 10) : -1;
    }

    /**
     * The skip condition must match the one in writeEncoded, so that the prefix copied unchanged
     * never contains a character that writeEncoded would have encoded.
     */
    private static String percentEncode(String encoded, int pos, int limit, String encodeSet,
                                        boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        int codePoint;
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = encoded.codePointAt(i);

            if (codePoint >= 0x20 && codePoint != 0x7f && (codePoint < 0x80 || !asciiOnly)
                    && encodeSet.indexOf(codePoint) == -1
                    && (codePoint != '%' || (alreadyEncoded && (!strict || isPercentEncodedAt(encoded, i, limit))))
                    && !(codePoint == '+' && plusIsSpace)) {
                // nothing to encode here, keep scanning
            } else {
                okio.Buffer out = new okio.Buffer();
                out.writeUtf8(encoded, pos, i);
                writeEncoded(out, encoded, i, limit, encodeSet, alreadyEncoded, strict, plusIsSpace, asciiOnly);
                return out.readUtf8();
            }
        }
        return encoded.substring(pos, limit);
    }

    private static void writeEncoded(okio.Buffer out, String encoded, int pos, int limit, String encodeSet,
                                     boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean asciiOnly) {
        int codePoint;
        okio.Buffer encodedCharBuffer = null;
        for (int i = pos; i < limit; i += Character.charCount(codePoint)) {
            codePoint = encoded.codePointAt(i);
            // With alreadyEncoded set, tab, newline, form feed and carriage return are dropped
            // from the output and only logged.
            if (alreadyEncoded && (codePoint == '\t' || codePoint == '\n' || codePoint == '\f' || codePoint == '\r')) {
                Log.d(UrlEncoder.class.getName(), "codePoint:" + codePoint);
            } else if (codePoint == '+' && plusIsSpace) {
                out.writeUtf8(alreadyEncoded ? "+" : "%2B");
            } else if (codePoint >= 0x20 && codePoint != 0x7f && (codePoint < 0x80 || !asciiOnly)
                    && encodeSet.indexOf(codePoint) == -1
                    && (codePoint != '%' || (alreadyEncoded && (!strict || isPercentEncodedAt(encoded, i, limit))))) {
                out.writeUtf8CodePoint(codePoint);
            } else {
                if (encodedCharBuffer == null) {
                    encodedCharBuffer = new okio.Buffer();
                }
                // Multi-byte characters are written as UTF-8 first, so each byte becomes its own
                // uppercase escape. For example, é (U+00E9) becomes "%C3%A9".
                encodedCharBuffer.writeUtf8CodePoint(codePoint);

                while (!encodedCharBuffer.exhausted()) {
                    int b = encodedCharBuffer.readByte() & 0xff;
                    out.writeByte('%');
                    out.writeByte(HEX_DIGITS[(b >> 4) & 0xf]);
                    out.writeByte(HEX_DIGITS[b & 0xf]);
                }
            }
        }
    }

    /**
     * The allow string is used as the encode set, so characters listed in it are percent-encoded.
     * plusIsSpace and asciiOnly are fixed to true, which turns '+' into "%2B" unless
     * alreadyEncoded is set.
     */
    static String encode(String in, String allow, boolean alreadyEncoded, boolean strict
    ) {
        return percentEncode(in, 0, in.length(), allow, alreadyEncoded, strict, true, true);
    }
}
