/*
 * Immutable holder of the three strings passed to the constructor, exposed under different names.
 */
package com.veldevia.proxy.yjyz;

/**
 * 一键登录结果：tag 为运营商 token，seqId 为 SDK 服务端 token，operator 为运营商（CMCC、CUCC、CTCC）
 */
public class YJYZResult {
    private final String token;
    private final String operator;
    private final String opToken;

    public YJYZResult(String token, String operator, String opToken) {
        this.token = token;
        this.operator = operator;
        this.opToken = opToken;
    }

    /**
     * Returns the first constructor argument, token; getSeqId below returns the third, opToken.
     */
    public String getTag() {
        return token;
    }

    public String getSeqId() {
        return opToken;
    }

    public String getOperator() {
        return operator;
    }
}
