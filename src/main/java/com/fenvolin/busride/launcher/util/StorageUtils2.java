/*
 * Resolves files inside a busride folder on external storage, creating the folder on first use;
 * the file itself is not created.
 */
package com.fenvolin.busride.launcher.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils2 {
    public static final String busrideDir = Environment.getExternalStorageDirectory() + "/busride/";

    public static File getFileInDir(String filename) {
        File dirFile = new File(busrideDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return new File(dirFile, filename);
    }
}
