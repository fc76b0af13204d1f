// Stand-in for Baidu OCR (com.baidu.ocr.sdk.model): what to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    public void setImageFile(File imageFile) { }
    public void setIdCardSide(String idCardSide) { }
    public void setDetectDirection(boolean detectDirection) { }
}
