package com.fenvolin.busride.insidecode.model.face;

/**
 * 人脸参数实体类
 */
public class FaceStatusInfo {
    private String accessToken;
    /**
     * expiresIn stays 0 and rawResponse stays null until their setters are called.
     */
    private int expiresIn;
    private String rawResponse;


    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }
}
