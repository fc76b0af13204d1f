/*
 * Turns an app asset file or a raw byte array into a Bitmap through BitmapFactory.
 */
package com.yd.config.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    public static Bitmap getAssetsBitmap(Context context,String fileName){
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If opening failed, is stays null and decodeStream returns null, so a missing asset
        // yields a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        // An empty array gives null without decoding; a null array throws here.
        return b.length != 0 ? BitmapFactory.decodeByteArray(b, 0, b.length) : null;
    }
}
