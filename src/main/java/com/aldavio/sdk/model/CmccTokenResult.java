/*
 * Turns a CMCC token reply into a TokenResult, where success needs result code 103000 and a
 * non-empty token.
 */
package com.aldavio.sdk.model;

import org.json.JSONObject;

/**
 * 移动取 token 结果：resultCode 103000 且有 token 为成功
 */
public class CmccTokenResult extends TokenResult {

    public CmccTokenResult(int requestCode, JSONObject json) {
        String resultCode = json == null ? null : json.optString("resultCode");
        try {
            // A null reply or a missing or non-numeric resultCode makes parseInt throw, so code
            // becomes -1.
            this.code = Integer.parseInt(resultCode);
        } catch (Exception e) {
            this.code = -1;
        }
        // The null fallback keeps a missing token as null rather than "".
        this.token = json == null ? null : json.optString("token", null);
        this.success = code == 103000 && token != null && !token.isEmpty();
        // Without desc the message is the raw resultCode text, which is "" when that key is
        // missing.
        this.message = json == null ? "empty response" : json.optString("desc", resultCode);
    }
}
