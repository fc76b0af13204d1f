/*
 * Thin wrappers over QRCodeUtils that render text as a QR code or barcode Bitmap of the requested
 * pixel size, passing fixed null and false options.
 */
package com.fenvolin.busride.insidecode.utils;

import android.graphics.Bitmap;

import com.fenvolin.busride.common.api.utils.QRCodeUtils;

public class QrBitmapUtils {
    public static Bitmap createImage(String text, int width, int height) {
        return QRCodeUtils.createImage(text, width, height, null);
    }

    public static Bitmap createBarcode(String text, int width, int height) {
        return QRCodeUtils.createBarcode(text, width, height, false);
    }
}
