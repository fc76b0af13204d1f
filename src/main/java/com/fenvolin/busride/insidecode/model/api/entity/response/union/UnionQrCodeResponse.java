package com.fenvolin.busride.insidecode.model.api.entity.response.union;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class UnionQrCodeResponse implements Serializable {

    private String qrCode;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }
}
