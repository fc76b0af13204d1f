// Stand-in for Baidu OCR (com.baidu.ocr.sdk.model): what to recognise.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;
    private boolean detectDirection;

    public void setImageFile(File imageFile) { this.imageFile = imageFile; }
    public File getImageFile() { return imageFile; }
    public void setIdCardSide(String idCardSide) { this.idCardSide = idCardSide; }
    public String getIdCardSide() { return idCardSide; }
    public void setDetectDirection(boolean detectDirection) { this.detectDirection = detectDirection; }
}
