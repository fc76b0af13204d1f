/*
 * Holds an operator's token reply: subclasses set success, token, numeric code and message in
 * their constructors, and callers read them through getters.
 */
package com.aldavio.sdk.model;

/**
 * 运营商取 token 的结果
 */
public abstract class TokenResult {
    protected boolean success;
    protected String token;
    protected int code;
    protected String message;

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
