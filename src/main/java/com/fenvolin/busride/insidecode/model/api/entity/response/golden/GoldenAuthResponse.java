package com.fenvolin.busride.insidecode.model.api.entity.response.golden;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class GoldenAuthResponse implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
