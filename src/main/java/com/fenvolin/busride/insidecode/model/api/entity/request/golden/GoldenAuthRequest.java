/*
 * Adds a user id and a body string to the common request fields.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * Request body, as the client fills it.
 */
public class GoldenAuthRequest extends CommonRequestBody {

    private String userId;

    /**
     * Held as a plain string, so any structure inside it is left to the caller.
     */
    private String body;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
