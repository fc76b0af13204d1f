/*
 * Parses a CUCC pre-fetch callback into an AuthResult, reading accessCode, fakeMobile and the
 * lifetime in seconds from the JSON text in data.
 */
package com.aldavio.sdk.model;

import org.json.JSONObject;

/**
 * 联通预取号结果：code 0 为成功；data 为 JSON，含 accessCode、fakeMobile、exp（有效秒数）
 */
public class UnicomAuthResult extends AuthResult {
    private String accessCode;
    private String fakeMobile;

    public UnicomAuthResult(int code, String msg, int status, Object data, String seq) {
        // Success starts from code alone and is turned false below if data is present but is not
        // JSON.
        this.success = code == 0;
        this.message = msg;
        long exp = 0;
        if (data != null) {
            try {
                // String.valueOf lets data be either a JSON string or an object whose toString
                // yields JSON.
                JSONObject json = new JSONObject(String.valueOf(data));
                accessCode = json.optString("accessCode", null);
                fakeMobile = json.optString("fakeMobile", null);
                exp = json.optLong("exp", 0);
            } catch (Exception e) {
                this.success = false;
            }
        }
        // If data is null or not JSON, exp stays 0 and the result expires at construction time;
        // exp 600 gives now plus 600 000 ms.
        this.expireTime = System.currentTimeMillis() + exp * 1000L;
    }

    public String getAccessCode() {
        return accessCode;
    }
}
