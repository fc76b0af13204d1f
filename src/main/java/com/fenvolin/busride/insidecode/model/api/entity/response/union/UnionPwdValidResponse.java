/*
 * Holds an access token returned as a String, with a plain getter and setter.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.union;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class UnionPwdValidResponse implements Serializable {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
