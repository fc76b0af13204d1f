/*
 * Error value with a code and a message; the message-only constructor leaves the code at 0, the
 * same code YdNative uses for its own failures.
 */
package com.yd.config.exception;

/**
 * 广告错误
 */
public class YdError {
    private int code;
    private String msg;

    public YdError(String msg) {
        this.msg = msg;
    }

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg='" + msg + "'}";
    }
}
