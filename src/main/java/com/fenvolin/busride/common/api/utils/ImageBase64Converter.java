/*
 * Decodes Base64 text and writes the bytes to a file, creating missing directories and replacing
 * any file of the same name. Invalid Base64 makes decode throw IllegalArgumentException, which
 * gives null just like an IOException while writing.
 */
package com.fenvolin.busride.common.api.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base64 图片数据写成文件
 */
public class ImageBase64Converter {

    /**
     * 解码 base64 写入 dirPath/fileName（目录不存在时创建），失败返回 null
     */
    public static File convertBase64ToFile(String base64, String dirPath, String fileName) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            File dir = new File(dirPath);
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
