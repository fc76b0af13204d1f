/*
 * Immutable result of a finished number fetch; the callers shown pass the operator's access code
 * as token, the SDK server token as opToken, and "CUCC" or "CTCC" as operator.
 */
package com.aldavio.sdk.model;

/**
 * 取号结果：运营商 token、SDK 服务端 token、运营商名
 */
public class VerifyResult {
    private final String token;
    private final String opToken;
    private final String operator;

    public VerifyResult(String token, String opToken, String operator) {
        this.token = token;
        this.opToken = opToken;
        this.operator = operator;
    }

    public String getToken() {
        return token;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
