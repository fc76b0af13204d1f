/*
 * Builds a pre-fetch result from a CMCC JSON reply, treating a null reply as a failure whose
 * message is "empty response".
 */
package com.aldavio.sdk.model;

import org.json.JSONObject;

/**
 * 移动预取号结果：resultCode 103000 为成功，desc 为说明，有效期 expires（秒）
 */
public class CmccAuthResult extends AuthResult {

    public CmccAuthResult(int requestCode, JSONObject json) {
        // optString gives "" for a missing resultCode, which fails the 103000 check just as a null
        // reply does.
        String code = json == null ? null : json.optString("resultCode");
        this.success = "103000".equals(code);
        // When desc is absent the raw result code text becomes the message.
        this.message = json == null ? "empty response" : json.optString("desc", code);
        // With expires 3600 the result expires at now plus 3 600 000 ms; a missing key or a null
        // reply makes it expire at once.
        this.expireTime = System.currentTimeMillis() + (json == null ? 0 : json.optLong("expires", 0)) * 1000L;
    }
}
