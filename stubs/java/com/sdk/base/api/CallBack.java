// Stand-in for the China Unicom (CUCC) sign-in SDK's CallBack.
package com.sdk.base.api;

public interface CallBack<T> {
    void onSuccess(int code, String msg, int status, T response, String seq);

    void onFailed(int code, int status, String msg, String seq);
}
