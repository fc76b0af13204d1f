/*
 * Immutable pair of an error code and a message; both are set once in the constructor and only
 * read afterwards.
 */
package com.server.comm;

/**
 * S2S广告错误
 */
public class S2SADError {
    private int code;
    private String msg;

    public S2SADError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
