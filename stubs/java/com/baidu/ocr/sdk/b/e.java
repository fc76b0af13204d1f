// Stand-in for Baidu OCR (com.baidu.ocr.sdk.b.e, an obfuscated helper the upload body calls on
// each image file before reading it): it leaves the file as it is.
package com.baidu.ocr.sdk.b;

import java.io.File;

public class e {
    public void a(File file) {
    }
}
