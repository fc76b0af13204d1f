// Stand-in for Alipay Inside (com.alipay.android.phone.inside): an operation's code and result text.
package com.alipay.android.phone.inside.api.result;

/**
 * A null code serializes as empty text; a null result serializes as the string null.
 */
public class OperationResult<T extends ResultCode> {
    private final T code;
    private final String result;

    public OperationResult(T code, String result) {
        this.code = code;
        this.result = result;
    }

    public T getCode() { return code; }
    public String getResult() { return result; }

    public String toJsonString() {
        return "{\"code\":\"" + (code == null ? "" : code.getValue()) + "\",\"result\":" + org.json.JSONObject.quote(String.valueOf(result)) + "}";
    }
}
