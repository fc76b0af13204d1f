/*
 * Converts money strings between fen and yuan and signs requests with MD5 and SHA-1 hex digests.
 * getSign collects a JSON body's keys and values and appends a token. It then hashes the result
 * with encode and then SHA.
 */
package com.velroria.increatorpay.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class UsualUtils {
    public static String changeMoney(String money) {
        // Treats the input as fen and returns yuan with two decimals, rounded half up: "1234"
        // gives "12.34" and "5" gives "0.05". Non-numeric input throws NumberFormatException.
        double value = Double.parseDouble(money) / 100.00;
        BigDecimal bg = new BigDecimal(value);
        return bg.setScale(2, RoundingMode.HALF_UP) + "";
    }

    //签名
    public static JSONObject getSign(JSONObject bodys, String token) throws JSONException {
        String values = "";
        String key = "";
        // Keys come in the JSONObject's own iteration order, and the signature depends on that
        // order because values are concatenated the same way with no separator.
        Iterator it = bodys.keys();
        while (it.hasNext()) {
            String k = it.next().toString();
            // The last key gets no trailing comma, so keys a and b give "a,b"; an empty body gives
            // an empty key list.
            if (!it.hasNext()) {//最后一个数据
                key = key + k;
            } else {
                key += k + ",";
            }
            values += bodys.getString(k);
        }
        JSONObject msg = new JSONObject();
        msg.put("key", key);
        try {
            // The token goes after all values. The MD5 hex is uppercased, hashed again with SHA
            // and uppercased, so the sign is 40 uppercase hex characters.
            values = values + token;
            values = encode(values);
            values = values.toUpperCase();
            values = SHA(values);
            values = values.toUpperCase();
            msg.put("sign", values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    //加密
    public static String SHA(final String strText) {
        // 返回值
        String strResult = "";

        try {
            // SHA 加密开始
            // 创建加密对象 并傳入加密類型
            MessageDigest messageDigest = MessageDigest.getInstance("SHA");
            // 传入要加密的字符串
            messageDigest.update(strText.getBytes());
            // 得到 byte 類型结果
            byte byteBuffer[] = messageDigest.digest();

            // 將 byte 轉換爲 string
            StringBuffer strHexString = new StringBuffer();
            // 遍歷 byte buffer
            for (int i = 0; i < byteBuffer.length; i++) {
                String hex = Integer.toHexString(0xff & byteBuffer[i]);
                if (hex.length() < 2) {
                    // Pads single-digit bytes, so 0x0a gives "0a" and each byte becomes exactly
                    // two lowercase hex characters.
                    strHexString.append(0);
                }
                strHexString.append(hex);
            }
            // 得到返回結果
            strResult = strHexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    public static String yuanToFen(String yuan) {
        BigDecimal m = new BigDecimal(yuan);
        BigDecimal hundred = new BigDecimal(100);
        // Multiplies yuan by 100 and truncates to int: "12.34" gives 1234, and "0.015" gives 1,
        // not 2.
        return m.multiply(hundred).intValue() + "";
    }

    public static String encode(String text) throws Exception {
        // Hashes the UTF-8 bytes and returns 32 lowercase hex characters, padding bytes below 16
        // with a leading zero.
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        StringBuilder hexString = new StringBuilder(2 * digest.length);

        for (byte b : digest) {
            if ((b & 255) < 16) {
                hexString.append("0");
            }

            hexString.append(Integer.toHexString(b & 255));
        }

        return hexString.toString();
    }
}
