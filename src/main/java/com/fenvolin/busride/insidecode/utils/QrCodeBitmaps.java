/*
 * Renders a string as a QR code bitmap, with the size given in dp and converted to pixels by
 * DensityUtil. By default the text is read as hex and turned into one char per byte through
 * HexUtils before encoding. Passing needDecode as false encodes the text as given. The overloads
 * without a size use 240 by 240 dp.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.QRCodeUtils;

import java.io.UnsupportedEncodingException;

public class QrCodeBitmaps {

    public static Bitmap createQrBitmap(Context context, String text, int width, int height) {
        return createQrBitmap(context,text,width,height,true);
    }
    public static Bitmap createQrBitmap(Context context, String text, int width, int height,boolean needDecode) {
        Bitmap cardBitmap = null;
        if(needDecode){
            text = decodeHexToLatin1(text);
        }
        // If hex decoding fails the text is null and no bitmap is made, so callers can get null
        // back.
        if (text != null) {
            cardBitmap = QRCodeUtils.createImage(text,
                    DensityUtil.dp2px(context,width),
                    DensityUtil.dp2px(context,height),null);
        }
        return cardBitmap;
    }

    public static Bitmap createQrBitmap(Context context, String text) {
        return createQrBitmap(context,text,240,240);
    }
    public static Bitmap createQrBitmap(Context context, String text,boolean needDecode) {
        return createQrBitmap(context,text,240,240,needDecode);
    }

    /**
     * Returns null only when the ISO-8859-1 conversion throws, after logging the error.
     */
    private static String decodeHexToLatin1(String hex) {
        String text = null;
        byte[] bytes = HexUtils.hexToBytes(hex);
        try {
            text = HexUtils.bytesToLatin1(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e("devlog", e.getMessage());
        }
        return text;
    }
}
