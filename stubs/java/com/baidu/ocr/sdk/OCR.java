// Stand-in for Baidu OCR (com.baidu.ocr.sdk): a server that reads ID cards. No OCR server and
// licence are on this machine, so a reading ends in OCRError 283504 (network) and the app's
// retry path runs.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        new Thread(() -> listener.onError(new OCRError(283504, "network error"))).start();
    }
}
