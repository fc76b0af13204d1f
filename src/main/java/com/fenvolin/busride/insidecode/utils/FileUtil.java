/*
 * Helpers for the app's files directory and for reading a bundled asset fully into memory, either
 * as raw bytes or as UTF-8 text.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class FileUtil {

    public static File getFilesDirectory(Context context) {
        return new File(context.getFilesDir(), "");
    }


    public static String readAssetText(AssetManager assets, String name) throws IOException {
        byte[] data = readAssetBytes(assets, name);
        return new String(data, Charset.forName("UTF-8"));
    }

    public static byte[] readAssetBytes(AssetManager assets, String name) throws IOException {
        Log.i("FileUtil", " try to read asset file :" + name);
        InputStream assetFile = assets.open(name);
        // available() is taken as the full asset size. A single read must return exactly that many
        // bytes, or an IOException reports both counts instead of returning a partly filled
        // buffer.
        int size = assetFile.available();
        byte[] buffer = new byte[size];
        int realSize = assetFile.read(buffer);
        if (realSize != size) {
            throw new IOException("realSize is not equal to size: " + realSize + " : " + size);
        }
        assetFile.close();
        return buffer;
    }

}
