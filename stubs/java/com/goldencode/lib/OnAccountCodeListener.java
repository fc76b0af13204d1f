/*
 * Stand-in for the golden-code riding-code SDK (com.goldencode.lib, not served): the account
 * callback, as its callers use it.
 */
package com.goldencode.lib;

public interface OnAccountCodeListener {

    void onSuccess(String resultCode, String resultMsg, Object resultData);

    void onFail(String resultCode, String resultMsg);
}
