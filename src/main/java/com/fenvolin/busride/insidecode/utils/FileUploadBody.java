/*
 * Builds an OkHttp request body that writes up to three parts back to back with no separator. The
 * first is the raw content string and the second is the non-file parameters as JSON. The third is
 * the files as a single formKey= pair whose value is the comma-separated, URL-encoded Base64 of
 * each file's bytes. The setters fill these fields before OkHttp calls writeTo, and any part that
 * is null or empty is skipped. The declared media type is JSON whichever parts are written.
 */
package com.fenvolin.busride.insidecode.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class FileUploadBody extends RequestBody {

    /**
     * 表单键名
     */
    private String formKey;

    /**
     * 表单正文
     */
    private String rawContent;

    /**
     * 表单中文件参数
     */
    private Map<String, File> files;

    /**
     * 表单中非文件参数
     */
    private Map<String, Object> params;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=utf-8");
    private com.baidu.ocr.sdk.b.e helper = new com.baidu.ocr.sdk.b.e();

    /**
     * 设置 表单键名
     *
     * @param formKey formKey
     */
    public void setFormKey(String formKey) {
        this.formKey = formKey;
    }

    /**
     * 设置 表单中文件参数
     *
     * @param files files
     */
    public void setFiles(Map<String, File> files) {
        this.files = files;
    }

    /**
     * 设置 表单中非文件参数
     *
     * @param params params
     */
    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    /**
     * 设置 表单正文
     *
     * @param content content
     */
    public void setRawContent(String content) {
        this.rawContent = content;
    }

    @Override
    public MediaType contentType() {
        return JSON_MEDIA_TYPE;
    }

    @Override
    public void writeTo(BufferedSink out) throws IOException {
        // Counts the files written so far, so that a comma goes between files but not after the
        // last one; two files give "key=A,B".
        int index = 0;
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(rawContent)) {
            out.writeUtf8(rawContent);
        }
        if (params != null && params.size() > 0) {
            out.writeUtf8(JsonHelper.toJson(params));
        }
        if (files != null && files.size() > 0) {
            // The key is written once, before the loop, so every file's data falls under the same
            // key.
            String encodedKey = UrlEncoder.encode(formKey, "", false, false);
            out.writeUtf8(encodedKey);
            out.writeByte('=');
            sb.append(encodedKey);
            sb.append('=');
            for (String filename : files.keySet()) {
                index++;
                helper.a(files.get(filename));

                byte[] image = readFileBytes(files.get(filename));

                byte[] bArr;
                // NO_WRAP keeps line breaks out of the Base64, so each file stays one unbroken
                // token before URL encoding.
                bArr = Base64.encode(image, Base64.NO_WRAP);

                out.writeUtf8(UrlEncoder.encode(new String(bArr), "", false, false));
                sb.append(UrlEncoder.encode(new String(bArr), "", false, false));


                if (index < files.size()) {
                    out.writeByte(',');
                    out.flush();
                    sb.append("");
                }
            }
        }

        out.close();

    }

    /**
     * Reads a whole file into one array and rejects any file whose length does not fit in an int,
     * since a Java array cannot hold more.
     */
    public static byte[] readFileBytes(File file) throws IOException{
        RandomAccessFile rf = new RandomAccessFile(file, "");
        try {
            long longlength = rf.length();
            int len = (int)longlength;
            // Casting a length of 2^31 bytes or more to int wraps the value, so the mismatch
            // between the two detects an oversized file.
            if (len != longlength){
                throw new IOException("File size >= 2 GB");
            }
            byte[] data = new byte[len];
            rf.readFully(data);
            return data;
        }finally {
            rf.close();
        }
    }

}
