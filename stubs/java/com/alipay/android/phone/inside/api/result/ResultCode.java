// Stand-in for Alipay Inside (com.alipay.android.phone.inside): the result code of an operation.
package com.alipay.android.phone.inside.api.result;

public class ResultCode {
    private final String value;
    private final String memo;

    protected ResultCode(String value, String memo) {
        this.value = value;
        this.memo = memo;
    }

    public String getValue() { return value; }
    public String getMemo() { return memo; }

    public static final ResultCode SUCCESS = new ResultCode("success", "成功");
}
