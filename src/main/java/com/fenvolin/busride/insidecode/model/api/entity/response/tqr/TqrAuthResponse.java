package com.fenvolin.busride.insidecode.model.api.entity.response.tqr;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class TqrAuthResponse implements Serializable {

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
