/*
 * Receives RidingCode outcomes: success with string data, or failure code and message.
 */
package tqr.ixiaoma.com.sdk;

/**
 * 乘车码SDK回调接口
 */
public interface OnRidingCodeListener {

    void onSuccess(String resultCode, String resultMsg,String resultData);

    void onFail(String resultCode, String resultMsg);

}
