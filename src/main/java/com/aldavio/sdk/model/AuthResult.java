/*
 * Base for an operator's pre-fetch result: subclasses set these fields in their constructors and
 * callers read them only through the getters.
 */
package com.aldavio.sdk.model;

/**
 * 预取号结果
 */
public abstract class AuthResult {
    protected boolean success;
    protected String message;
    /**
     * Absolute expiry in epoch milliseconds; each subclass shown sets it to the current time plus
     * a lifetime in seconds times 1000.
     */
    protected long expireTime;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
