/*
 * A checked exception that carries an integer error code, taken from a YJYZErr or passed directly,
 * and prints as a JSON-like string of code and message. The Throwable-only constructor leaves code
 * at 0.
 */
package com.veldevia.proxy.yjyz.exception;

public class YJYZException extends Exception {
    protected int code;

    public YJYZException(Throwable e) {
        super(e);
    }

    public YJYZException(YJYZErr err) {
        super(err.getMessage());
        this.code = err.getCode();
    }

    public YJYZException(YJYZErr err, Throwable cause) {
        super(err.getMessage(), cause);
        this.code = err.getCode();
    }

    public YJYZException(int code, String message) {
        super(message);
        this.code = code;
    }

    public YJYZException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // For example, new YJYZException(1108, "Network error") prints {"code": 1108, "message":
        // "Network error"}.
        return "{\"code\": " + this.code + ", \"message\": " + "\"" + this.getMessage() + "\"" + "}";
    }
}
