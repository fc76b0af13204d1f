// Stand-in for Baidu OCR (com.baidu.ocr.sdk.model): an ID-card reading.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private final String imageStatus;
    private final Word idNumber;
    private final Word name;

    public IDCardResult(String imageStatus, Word idNumber, Word name) {
        this.imageStatus = imageStatus;
        this.idNumber = idNumber;
        this.name = name;
    }

    public String getImageStatus() { return imageStatus; }
    public Word getIdNumber() { return idNumber; }
    public Word getName() { return name; }
}
