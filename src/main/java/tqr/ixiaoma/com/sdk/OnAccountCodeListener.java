/*
 * Receives AccountCode outcomes: success with an untyped payload, or failure code and message.
 */
package tqr.ixiaoma.com.sdk;

/**
 * 账户码SDK回调接口
 */
public interface OnAccountCodeListener {

    void onSuccess(String resultCode, String resultMsg,Object object);

    void onFail(String resultCode, String resultMsg);

}
